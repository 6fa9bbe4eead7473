// Stand-in for Bukkit's Material: the item types that the default config and the server use.
package org.bukkit;

public enum Material {
    AIR, PAPER, GOLD_NUGGET
}
