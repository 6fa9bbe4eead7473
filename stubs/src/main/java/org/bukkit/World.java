// Stand-in for Bukkit's World: an item dropped on the ground prints as "dropped <item>"; nothing picks it up.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World {
    public void dropItem(Location location, ItemStack item) {
        System.out.println("dropped " + item);
    }
}
