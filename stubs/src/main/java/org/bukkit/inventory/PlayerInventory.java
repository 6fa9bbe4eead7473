// Stand-in for Bukkit's PlayerInventory: the main hand is slot 0, the off hand slot 40.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
    public ItemStack getItemInMainHand() {
        return getItem(0);
    }

    public ItemStack getItemInOffHand() {
        return getItem(40);
    }
}
