/*
 * Withdraws notes by command and checks each note's display, its tag data and the balance that
 * pays for it. It also checks the drop when the inventory is full, a reply for each bad input, and
 * a points note whose balance is read through a placeholder. The last test checks when equal notes
 * may stack.
 */
package it.AlraVia.UltimateBanknotes;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class WithdrawTest extends ServerTest {
    @Test
    void withdrawsAVaultNote() throws Exception {
        // The command name is matched case-insensitively, and 1k reads as 1,000, so the two notes
        // take $1,500.00 and leave $3,500.00.
        String printed = steve("Steve /withdraw 1k", "Steve /WITHDRAW 500", "Steve show");
        assertPrints(printed, "[Steve] §aYou withdrew a banknote of $1,000.00.", "[Steve] sound ENTITY_EXPERIENCE_ORB_PICKUP",
                "slot 0: PAPER:0 x1 §aBanknote [§7Value: §a$1,000.00, §7Creator: §fSteve] {DURABILITY=1}[HIDE_ENCHANTS]",
                "amount=1000,", "type=vault", "BN-UUID=", "slot 1: PAPER:0 x1 §aBanknote [§7Value: §a$500.00", "money: $3,500.00");
    }

    @Test
    void dropsTheNoteWhenTheInventoryIsFull() throws Exception {
        steve();
        fill("Steve");
        assertPrints(run("Steve /withdraw 100", "Steve show"), "dropped PAPER:0 x1 §aBanknote [§7Value: §a$100.00", "money: $4,900.00");
    }

    @Test
    void answersEachWrongWithdraw() throws Exception {
        // "ten" is not a number, 2B is outside the allowed range and 6k is more than Steve's
        // $5,000.00. Once the permission is denied, the last withdraw is refused too, so money
        // never changes and no note appears.
        String printed = steve("Steve /withdraw", "Steve /withdraw ten", "Steve /withdraw 2B", "Steve /withdraw 6k",
                "deny Steve banknotes.withdraw.money", "Steve /withdraw 10", "Steve show");
        assertPrints(printed, "[Steve] §cUsage: /withdraw <amount>", "[Steve] §cThe amount must be a number.",
                "[Steve] §cThe amount must be between 1.00 and 1,000,000,000.00.", "[Steve] §cYou do not have $6,000.00.",
                "[Steve] §cYou do not have permission to do that.", "money: $5,000.00");
        assertFalse(printed.contains("slot 0"), printed);
    }

    @Test
    void withdrawsAPointsNoteThroughItsPlaceholder() throws Exception {
        // Steve starts with 300 points; after the 50 he has 250, so a note of 251 is refused and
        // his points stay at 250.
        String printed = steve("Steve /withdrawpoints 50", "Steve /withdrawpoints 251", "Steve show");
        assertPrints(printed, "Steve has 250 points", "[Steve] §aYou withdrew a note of 50.00 points.",
                "[Steve] §cYou do not have 251.00 points.", "slot 0: GOLD_NUGGET:0 x1 §ePoints note [§7Points: §e50.00, §7Creator: §fSteve]",
                "type=placeholder", "points: 250");
    }

    @Test
    void equalNotesStackOnlyWhileMergingIsOff() throws Exception {
        steve();
        edit("stackable-banknotes: false", "stackable-banknotes: true");
        // Even with stacking on, two equal $10 notes stay in separate slots while merging is on.
        assertPrints(run("Steve /withdraw 10", "Steve /withdraw 10", "Steve show"), "slot 0: PAPER:0 x1", "slot 1: PAPER:0 x1");
        edit("banknotes-merge: true", "banknotes-merge: false");
        // With merging off, the next two equal notes stack as a pair in slot 2.
        assertPrints(run("Steve /withdraw 10", "Steve /withdraw 10", "Steve show"), "slot 2: PAPER:0 x2", "BN-UUID=1,");
    }
}
