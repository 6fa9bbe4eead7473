// Stand-in for Bukkit's Inventory, laid out as a player's: storage slots 0-35, armour 36-39, off hand 40.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class Inventory {
    private static final int STORAGE = 36;
    /**
     * Every item stacks to 64 here; Bukkit uses each material's own maximum.
     */
    private static final int MAX_STACK = 64;
    private final ItemStack[] items = new ItemStack[41];

    /** Null for an empty slot. */
    public ItemStack getItem(int slot) {
        ItemStack item = items[slot];
        return item == null || item.getType() == Material.AIR || item.getAmount() <= 0 ? null : item;
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    /** Tops up the stacks alike to each item, then fills empty storage slots; returns what finds no room, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int index = 0; index < add.length; index++) {
            ItemStack item = add[index];
            int left = item.getAmount();
            for (int slot = 0; slot < STORAGE && left > 0; slot++) {
                ItemStack here = getItem(slot);
                if (here != null && here.isSimilar(item)) {
                    int moved = Math.min(left, MAX_STACK - here.getAmount());
                    here.setAmount(here.getAmount() + moved);
                    left -= moved;
                }
            }
            for (int slot = 0; slot < STORAGE && left > 0; slot++) {
                if (getItem(slot) == null) {
                    items[slot] = item.clone();
                    items[slot].setAmount(Math.min(left, MAX_STACK));
                    left -= items[slot].getAmount();
                }
            }
            if (left > 0) {
                leftover.put(index, item.clone());
                leftover.get(index).setAmount(left);
            }
        }
        return leftover;
    }
}
