// Stand-in for Bukkit's Player: what it is sent and hears prints as "[name] ..."; it holds every
// permission but those that the server's console denies it.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends HumanEntity implements CommandSender, OfflinePlayer {
    private final Set<String> denied = new HashSet<>();

    public Player(String name) {
        super(name);
    }

    public void deny(String permission) {
        denied.add(permission);
    }

    public boolean hasPermission(String permission) {
        return !denied.contains(permission);
    }

    public void sendMessage(String message) {
        System.out.println("[" + getName() + "] " + message);
    }

    public Location getLocation() {
        return new Location();
    }

    public World getWorld() {
        return new World();
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sendMessage("sound " + sound);
    }
}
