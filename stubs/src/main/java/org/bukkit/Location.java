// Stand-in for Bukkit's Location: where a sound is played; the stand-in server has no world.
package org.bukkit;

public class Location {
}
