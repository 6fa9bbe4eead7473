/*
 * Merges two banknotes when a player clicks one note in an inventory while holding another on the
 * cursor. Both items must pass ItemUtils.isBanknote and share the same type and the same
 * ItemUtils.getBanknote value. Each must be a single item, and settings.banknotes-merge must be
 * on. The clicked slot then gets a note worth the sum, and the cursor is emptied.
 */
package it.AlraVia.UltimateBanknotes.listeners;

import it.AlraVia.UltimateBanknotes.Banknotes;
import it.AlraVia.UltimateBanknotes.utils.ItemUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class MergeListener implements Listener {

    @EventHandler
    public void onMergeEvent(InventoryClickEvent e) {
        if (!(e.getWhoClicked() instanceof Player)) {return;}
        if (e.getCurrentItem() == null) {return;}
        Player p = (Player) e.getWhoClicked();
        ItemStack clicked = e.getCurrentItem();
        ItemStack cursor = e.getCursor();
        if (!(ItemUtils.isBanknote(clicked) && ItemUtils.isBanknote(cursor))) {return;}
        if (!ItemUtils.getType(clicked).equals(ItemUtils.getType(cursor))) {return;}
        if (!ItemUtils.getBanknote(clicked).equals(ItemUtils.getBanknote(cursor))) {return;}
        if (!getConfig().getBoolean("settings.banknotes-merge")) {return;}
        // Stacks are refused with a message: clicking a stack of two notes while holding one does
        // not merge.
        if (!(clicked.getAmount() == 1 && cursor.getAmount() == 1)) {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.error-douplicated-banknotes")));
            return;
        }

        long total;
        try {
            // addExact throws on long overflow, for example two notes each near Long.MAX_VALUE;
            // the click then goes ahead as a normal click with no merge.
            total = Math.addExact(ItemUtils.getAmount(clicked), ItemUtils.getAmount(cursor));
        } catch (ArithmeticException exc) {
            return;
        }

        ItemStack merged = ItemUtils.setAmount(clicked, total);
        // A null result leaves the event uncancelled and the inventory unchanged.
        if (merged == null) {return;}

        // Cancelling stops the vanilla click from swapping or placing items over the slot that is
        // set next.
        e.setCancelled(true);
        e.getClickedInventory().setItem(e.getSlot(), merged);

        // Clearing the cursor removes the second note, so its value is not kept twice.
        e.getWhoClicked().setItemOnCursor(null);

        // The configured sound name is upper-cased to match the Sound enum; an unknown name only
        // logs a warning.
        if (isSoundValid(getConfig().getString("sounds.banknote-merged").toUpperCase())) {
            p.playSound(p.getLocation(), Sound.valueOf(getConfig().getString("sounds.banknote-merged").toUpperCase()), 1, 1);
        } else {
            Bukkit.getLogger().warning("Sound \"" + getConfig().getString("sounds.banknote-merged").toUpperCase() + "\" not valid!");
        }


    }

    private FileConfiguration getConfig() {
        return Banknotes.getInstance().getConfig();
    }


    /**
     * Sound.valueOf throws for any name that is not an enum constant, which gives false here.
     */
    private boolean isSoundValid(String sound) {
        try {
            Sound.valueOf(sound);
        }
        catch (Exception exc) {
            return false;
        }
        return true;
    }

}
