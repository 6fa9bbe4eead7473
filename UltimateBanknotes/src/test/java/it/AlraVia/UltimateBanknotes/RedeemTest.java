/*
 * Redeems notes by using them. A money note in the main hand pays its value back, and a points
 * note in the off hand pays its points through its command. A tokens type that shares a material
 * stays apart from the points note. With look-for-physic-item on, a note whose display no longer
 * matches the config is not taken.
 */
package it.AlraVia.UltimateBanknotes;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class RedeemTest extends ServerTest {
    @Test
    void redeemsAVaultNoteInTheMainHand() throws Exception {
        // Steve starts with $5,000.00; withdrawing $1,000 and redeeming the note brings him back
        // to $5,000.00 and empties slot 0.
        String printed = steve("Steve /withdraw 1k", "Steve use", "Steve show");
        assertPrints(printed, "[Steve] §aYou redeemed a banknote of $1,000.00.", "[Steve] sound ENTITY_PLAYER_LEVELUP", "money: $5,000.00");
        assertFalse(printed.contains("slot 0"), printed);
    }

    @Test
    void redeemsAPointsNoteInTheOffHandThroughItsCommand() throws Exception {
        // After the withdraw Steve has 250 points. The two clicks move the note from slot 0 to
        // slot 40, and redeeming it from the off hand makes 300.
        String printed = steve("Steve /withdrawpoints 50", "Steve click 0", "Steve click 40", "Steve use off", "Steve show");
        assertPrints(printed, "[Steve] §aYou redeemed a note of 50.00 points.", "Steve has 300 points", "points: 300");
        assertFalse(printed.contains("slot 40"), printed);
    }

    @Test
    void keepsApartTwoNotesOfOneType() throws Exception {
        steve();
        edit("redeemed a note of %amount% points.'\n", "redeemed a note of %amount% points.'\n  tokens:\n    type: placeholder\n    commands:\n      add: 'points give %player% %amount%0'\n"
                + "    display:\n      material: PAPER\n      name: '&2Tokens'\n    messages:\n      banknote-redeemed: '&aYou redeemed %amount% tokens.'\n");
        // The points note, clicked onto the tokens note, is swapped rather than merged. The tokens
        // note ends in slot 0 and is redeemed, taking points from 300 to 350, while the points
        // note stays in slot 1.
        String printed = run("banknote give Steve points 5", "banknote give Steve tokens 5", "Steve click 0", "Steve click 1", "Steve click 0",
                "Steve use", "Steve show");
        assertPrints(printed, "[Steve] §aYou redeemed 5.00 tokens.", "points: 350", "slot 1: GOLD_NUGGET:0 x1 §ePoints note [§7Points: §e5.00");
    }

    @Test
    void takesOnlyNotesThatLookConfiguredWhenAskedTo() throws Exception {
        steve("Steve /withdraw 1k");
        edit("look-for-physic-item: false", "look-for-physic-item: true");
        assertPrints(run("Steve use", "Steve /withdraw 1k"), "[Steve] §aYou redeemed a banknote of $1,000.00.");
        // Renaming the configured display leaves the note already in slot 0 looking unconfigured,
        // so using it redeems nothing and money stays at $4,000.00.
        edit("name: '&aBanknote'", "name: '&bBill'");
        String printed = run("Steve use", "Steve show");
        assertPrints(printed, "slot 0: PAPER:0 x1 §aBanknote", "money: $4,000.00");
        assertFalse(printed.contains("redeemed"), printed);
    }
}
