/*
 * Plugin entry point. It keeps a static reference to itself, writes the default config and finds a
 * Vault economy provider. It then registers the withdraw, merge and redeem listeners and the
 * command executor, and prints a startup summary. The listeners read getEconomy when they are
 * constructed, so the economy has to be set up before they are created, in the order used here.
 */
package it.AlraVia.UltimateBanknotes;

import it.AlraVia.UltimateBanknotes.commands.CommandHandler;
import it.AlraVia.UltimateBanknotes.listeners.MergeListener;
import it.AlraVia.UltimateBanknotes.listeners.RedeemListener;
import it.AlraVia.UltimateBanknotes.listeners.WithdrawListener;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Banknotes extends JavaPlugin {

    /**
     * Set at the start of onEnable; getInstance returns null before that.
     */
    private static Banknotes instance;

    public static Banknotes getInstance() {
        return instance;
    }

    private Economy econ;

    @Override
    public void onEnable() {
        instance = this;
        saveDefaultConfig();

        // Without an economy the plugin disables itself and returns before anything is registered.
        if (!setupEconomy()){
            getLogger().severe("Fatal error occurred:");
            getLogger().severe("Vault dependence not found, plugin disabled!");
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }

        Bukkit.getPluginManager().registerEvents(new WithdrawListener(), this);
        Bukkit.getPluginManager().registerEvents(new MergeListener(), this);
        Bukkit.getPluginManager().registerEvents(new RedeemListener(), this);
        getCommand("ultimatebanknotes").setExecutor(new CommandHandler());

        enableMessage();
    }

    private boolean setupEconomy() {
        if (Bukkit.getPluginManager().getPlugin("Vault") == null) return false;
        // Having Vault installed is not enough; some plugin must also have registered an Economy
        // provider with the services manager.
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) return false;
        econ = rsp.getProvider();
        return (econ != null);
    }

    public Economy getEconomy(){
        return econ;
    }

    private void enableMessage(){
        Bukkit.getConsoleSender().sendMessage("§8-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
        Bukkit.getConsoleSender().sendMessage("");
        Bukkit.getConsoleSender().sendMessage("§fPlugin §a" + getDescription().getName() + "§f enabled!");
        Bukkit.getConsoleSender().sendMessage("");
        // Only the first listed author is shown; get(0) needs at least one author in the plugin
        // description.
        Bukkit.getConsoleSender().sendMessage("§a* §fAuthor: §a" + getDescription().getAuthors().get(0));
        Bukkit.getConsoleSender().sendMessage("§a* §fVersion: §a" + getDescription().getVersion());

        // A missing hard dependency disables the plugin, even though its listeners are already
        // registered by this point; a missing soft dependency is only reported.
        getDescription().getDepend().forEach(plugin -> {
            if (Bukkit.getPluginManager().isPluginEnabled(plugin))
                Bukkit.getConsoleSender().sendMessage("§a* §fHooked into §a" + plugin);
            else {
                Bukkit.getConsoleSender().sendMessage("§c* §fPlugin §c" + plugin + " §fnot found!");
                Bukkit.getPluginManager().disablePlugin(this);
            }
        });

        getDescription().getSoftDepend().forEach(plugin -> {
            if (Bukkit.getPluginManager().isPluginEnabled(plugin))
                Bukkit.getConsoleSender().sendMessage("§a* §fHooked into §a" + plugin);
            else
                Bukkit.getConsoleSender().sendMessage("§c* §fPlugin §c" + plugin + " §fnot found!");
        });

        Bukkit.getConsoleSender().sendMessage("");
        Bukkit.getConsoleSender().sendMessage("§8-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
    }

}
