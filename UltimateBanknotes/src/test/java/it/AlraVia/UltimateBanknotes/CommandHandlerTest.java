/*
 * Drives the banknote command. A note given by the console or by a player lands in the target's
 * inventory, with that sender named as creator, and a give to a full inventory drops the note.
 * Each malformed or refused give gets its own reply, the bare command lists help, and reload
 * rereads the edited config.
 */
package it.AlraVia.UltimateBanknotes;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class CommandHandlerTest extends ServerTest {
    @Test
    void givesANoteFromTheConsoleOrAPlayer() throws Exception {
        // Alex joins with no money and no points, so the console's money note takes his slot 0 and
        // the points note that Steve gives takes slot 1.
        String printed = steve("join Alex 0 0", "banknote give Alex money 500", "Steve /banknote give Alex points 5", "Alex show");
        assertPrints(printed, "Alex slot 0: PAPER:0 x1 §aBanknote [§7Value: §a$500.00, §7Creator: §fConsole]",
                "Alex slot 1: GOLD_NUGGET:0 x1 §ePoints note [§7Points: §e5.00, §7Creator: §fSteve]");
    }

    @Test
    void dropsAGivenNoteWhenTheInventoryIsFull() throws Exception {
        steve();
        fill("Steve");
        assertPrints(run("banknote give Steve money 500"), "dropped PAPER:0 x1 §aBanknote [§7Value: §a$500.00");
    }

    @Test
    void answersEachWrongGive() throws Exception {
        String printed = steve("banknote give Steve money", "banknote give Steve money x", "banknote give Bob money 5",
                "banknote give Steve cash 5", "deny Steve banknotes.give", "Steve /banknote give Steve money 5", "Steve show");
        assertPrints(printed, "§6§l» §e/Banknote give <player> <type> <amount> §f- Give banknotes", "§cThe amount must be a number.",
                "§cThat player is not online.", "§cNo banknote of that type.", "[Steve] §cYou do not have permission to do that.");
        // Steve's show lists no slot 0, so none of the six gives, including the one he ran after
        // being denied, put a note in his inventory.
        assertFalse(printed.contains("slot 0"), printed);
    }

    @Test
    void showsHelpAndReloadsTheConfig() throws Exception {
        assertPrints(steve("banknote"), "§6§l» §e/Banknote reload §f- Reload the plugin");
        // The next withdraw prints the edited message, which shows that the reload read the file
        // again.
        assertPrints(edit("&aYou withdrew a banknote", "&aHere is a note"), "§6§lBANKNOTES §8» §7Plugin reloaded successfully.");
        assertPrints(run("Steve /withdraw 1"), "[Steve] §aHere is a note of $1.00.");
    }
}
