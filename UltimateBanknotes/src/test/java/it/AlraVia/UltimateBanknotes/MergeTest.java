/*
 * Checks merging by clicks: a money note on the cursor, clicked onto another money note, becomes
 * one note with the summed value and an anvil sound. Clicks only swap while merging is off, across
 * note types and when the sum would pass the largest long; a stack gets a refusal message.
 */
package it.AlraVia.UltimateBanknotes;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class MergeTest extends ServerTest {
    @Test
    void mergesTwoNotesIntoOne() throws Exception {
        String printed = steve("Steve /withdraw 1k", "Steve /withdraw 500", "Steve click 0", "Steve click 1", "Steve show");
        // The $1,000 note picked up from slot 0 is added into slot 1's $500 note, so slot 1 holds
        // $1,500.00 and both slot 0 and the cursor end empty.
        assertPrints(printed, "[Steve] sound BLOCK_ANVIL_USE", "slot 1: PAPER:0 x1 §aBanknote [§7Value: §a$1,500.00, §7Creator: §fSteve]",
                "amount=1500,", "cursor: null");
        assertFalse(printed.contains("slot 0"), printed);
    }

    @Test
    void leavesNotesThatMayNotMerge() throws Exception {
        steve("Steve /withdraw 1k", "Steve /withdraw 500", "Steve /withdrawpoints 10", "banknote give Steve money 9223372036854775807");
        edit("banknotes-merge: true", "banknotes-merge: false");
        run("Steve click 0", "Steve click 1");
        edit("banknotes-merge: false", "banknotes-merge: true");
        // The swaps so far left $500 on the cursor and $1,000 in slot 1. Next, $500 swaps with the
        // points note, which goes into empty slot 0, and the largest note is picked up and swapped
        // with the $1,000 note.
        String printed = run("Steve click 2", "Steve click 0", "Steve click 3", "Steve click 1", "Steve show");
        assertPrints(printed, "slot 0: GOLD_NUGGET", "slot 1: PAPER:0 x1 §aBanknote [§7Value: §a$9,223,372,036,854,776,000.00",
                "slot 2: PAPER:0 x1 §aBanknote [§7Value: §a$500.00", "cursor: PAPER:0 x1 §aBanknote [§7Value: §a$1,000.00");
        assertFalse(printed.contains("ANVIL"), printed);
        Bukkit.getPlayer("Steve").getInventory().getItem(2).setAmount(2);
        assertPrints(run("Steve click 2"), "[Steve] §cMerge one banknote at a time.");
    }
}
