// Stand-in for Bukkit's ItemStack (with CraftBukkit's keeping of custom NBT tags on the item).
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private final short durability;
    private ItemMeta meta;
    /** The custom NBT tags that the server keeps with the item; CraftItemStack reads and writes them. */
    public Map<String, Object> tag;

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    public ItemMeta getItemMeta() {
        return meta == null ? new ItemMeta() : meta.clone();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        // Always true here; Bukkit returns false when the meta does not suit the item's material.
        return true;
    }

    /** Alike in all but the amount: material, data, meta and custom tags. */
    public boolean isSimilar(ItemStack other) {
        return other != null && key().equals(other.key());
    }

    private List<Object> key() {
        return Arrays.asList(type, durability, meta, tag);
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.meta = meta == null ? null : meta.clone();
            copy.tag = tag == null ? null : new HashMap<>(tag);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return type + ":" + durability + " x" + amount + (meta == null ? "" : " " + meta) + (tag == null ? "" : " " + tag);
    }
}
