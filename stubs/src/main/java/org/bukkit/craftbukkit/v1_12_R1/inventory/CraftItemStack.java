// Stand-in for CraftBukkit's CraftItemStack: copies between a Bukkit item and the server's own item.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import org.bukkit.inventory.ItemStack;

public class CraftItemStack {
    public static net.minecraft.server.v1_12_R1.ItemStack asNMSCopy(ItemStack original) {
        return new net.minecraft.server.v1_12_R1.ItemStack(original == null ? null : original.clone());
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_12_R1.ItemStack original) {
        return original.toBukkit();
    }
}
