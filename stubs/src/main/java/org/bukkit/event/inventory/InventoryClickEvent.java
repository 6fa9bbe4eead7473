// Stand-in for Bukkit's InventoryClickEvent: a player clicks a slot of its own inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
    private final HumanEntity whoClicked;
    private final int slot;

    public InventoryClickEvent(HumanEntity whoClicked, int slot) {
        this.whoClicked = whoClicked;
        this.slot = slot;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    /**
     * Always the clicker's own inventory in this stub; Bukkit returns whichever inventory was
     * clicked, or null.
     */
    public Inventory getClickedInventory() {
        return whoClicked.getInventory();
    }

    public int getSlot() {
        return slot;
    }

    public ItemStack getCurrentItem() {
        return whoClicked.getInventory().getItem(slot);
    }

    public ItemStack getCursor() {
        return whoClicked.getItemOnCursor();
    }
}
