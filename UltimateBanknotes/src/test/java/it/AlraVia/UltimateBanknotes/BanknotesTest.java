package it.AlraVia.UltimateBanknotes;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class BanknotesTest extends ServerTest {
    @Test
    void enablesWithVaultAndWritesItsConfig() throws Exception {
        // start(true) gives the server a Vault economy; start(false) leaves it out.
        String printed = start(true);
        // The hook message carries a colour code, so the check includes "§a".
        assertTrue(printed.contains("Hooked into §aVault"), printed);
        assertTrue(new File(plugins, "UltimateBanknotes/config.yml").isFile());
        assertTrue(Banknotes.getInstance().isEnabled());
        assertNotNull(Banknotes.getInstance().getEconomy());
    }

    @Test
    void endsDisabledWithoutVault() throws Exception {
        String printed = start(false);
        assertTrue(printed.contains("Vault dependence not found, plugin disabled!"), printed);
        assertFalse(Banknotes.getInstance().isEnabled());
    }
}
