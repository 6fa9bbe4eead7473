// Stand-in for Bukkit's Sound: the sounds that the default config names.
package org.bukkit;

public enum Sound {
    ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_PLAYER_LEVELUP, BLOCK_ANVIL_USE
}
