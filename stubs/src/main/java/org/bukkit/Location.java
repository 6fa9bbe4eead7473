// Stand-in for Bukkit's Location: where a sound is played or an item dropped; the stand-in server keeps no places.
package org.bukkit;

public class Location {
}
