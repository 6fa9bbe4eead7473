// Stand-in for Bukkit's static entry to the running server (the host, a Minecraft server).
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static PluginManager getPluginManager() {
        return server.pluginManager;
    }

    public static ConsoleCommandSender getConsoleSender() {
        return server.console;
    }

    public static Logger getLogger() {
        return server.logger;
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        return server.dispatch(sender, commandLine);
    }

    /**
     * Only an exact, case-insensitive name matches here, unlike Bukkit, which also accepts a name
     * prefix.
     */
    public static Player getPlayer(String name) {
        return server.players.get(name.toLowerCase());
    }
}
