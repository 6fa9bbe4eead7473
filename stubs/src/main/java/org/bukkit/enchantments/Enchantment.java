// Stand-in for Bukkit's Enchantment: the one that the plugin puts on glowing notes.
package org.bukkit.enchantments;

public enum Enchantment {
    DURABILITY
}
