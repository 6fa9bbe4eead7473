// Stand-in for the server's own item (NMS v1_12_R1): a Bukkit item's copy and its NBT tag, which is
// null for an item with no meta and no custom tag.
package net.minecraft.server.v1_12_R1;

import java.util.HashMap;

public class ItemStack {
    private final org.bukkit.inventory.ItemStack item;
    private NBTTagCompound tag;

    public ItemStack(org.bukkit.inventory.ItemStack item) {
        this.item = item;
        if (item != null && (item.hasItemMeta() || item.tag != null)) {
            tag = new NBTTagCompound();
            if (item.tag != null) {
                tag.putAll(item.tag);
            }
        }
    }

    public NBTTagCompound getTag() {
        return tag;
    }

    public void setTag(NBTTagCompound tag) {
        this.tag = tag;
    }

    /** The Bukkit item that CraftItemStack.asBukkitCopy gives: a copy that carries this tag. */
    public org.bukkit.inventory.ItemStack toBukkit() {
        org.bukkit.inventory.ItemStack copy = item.clone();
        copy.tag = tag == null ? null : new HashMap<>(tag);
        return copy;
    }
}
