// Stand-in for Bukkit's HumanEntity: a named body with an inventory and an item on its cursor.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private ItemStack cursor;

    public HumanEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemOnCursor() {
        return cursor;
    }

    public void setItemOnCursor(ItemStack item) {
        cursor = item;
    }
}
