// Stand-in for Bukkit's PluginCommand: a command from a plugin's plugin.yml, run by the executor it sets.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {
    private final JavaPlugin owner;
    private CommandExecutor executor;

    public PluginCommand(String name, JavaPlugin owner) {
        super(name);
        this.owner = owner;
    }

    public JavaPlugin getPlugin() {
        return owner;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        // Bukkit also checks permission first.
        return executor != null && executor.onCommand(sender, this, label, args);
    }
}
