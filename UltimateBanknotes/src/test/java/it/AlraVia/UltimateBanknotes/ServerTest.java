package it.AlraVia.UltimateBanknotes;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plugin, from its built classes and plugin.yml, in the stand-in server, and reads what the server prints. */
abstract class ServerTest {
    @TempDir
    File plugins;
    Server server;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream systemOut = System.out;

    String start(boolean vault) throws Exception {
        // Everything the server prints goes through System.out, which run reads back;
        // restoreSystemOut puts it back after each test.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        server = new Server(plugins, vault);
        // The plugin is loaded from the built classes, so the tests need a compiled build first.
        server.load(new File("target/classes"));
        return run();
    }

    /** Feeds console lines to the server; returns what it printed since the last call. */
    String run(String... lines) throws UnsupportedEncodingException {
        for (String line : lines) {
            server.console(line);
        }
        String printed = out.toString("UTF-8");
        out.reset();
        return printed;
    }

    /** Starts with Vault, lets Steve join with $5,000.00 and 300 points, then runs the lines. */
    String steve(String... lines) throws Exception {
        start(true);
        run("join Steve 5000 300");
        return run(lines);
    }

    /** Replaces text in the plugin's config.yml, then runs "banknote reload"; returns what that printed. */
    String edit(String from, String to) throws Exception {
        Path config = new File(plugins, "UltimateBanknotes/config.yml").toPath();
        // A plain text replace: when from is not in the file, nothing changes and the reload still
        // runs.
        Files.write(config, new String(Files.readAllBytes(config), "UTF-8").replace(from, to).getBytes("UTF-8"));
        return run("banknote reload");
    }

    /** Fills each of the player's storage slots with a full stack of gold nuggets. */
    static void fill(String player) {
        // Slots 0 to 35 are storage; the off hand at 40 and the armour slots stay empty.
        for (int slot = 0; slot < 36; slot++) {
            Bukkit.getPlayer(player).getInventory().setItem(slot, new ItemStack(Material.GOLD_NUGGET, 64, (short) 0));
        }
    }

    static void assertPrints(String printed, String... parts) {
        for (String part : parts) {
            assertTrue(printed.contains(part), part + " not in:\n" + printed);
        }
    }

    @AfterEach
    void restoreSystemOut() {
        System.setOut(systemOut);
    }
}
