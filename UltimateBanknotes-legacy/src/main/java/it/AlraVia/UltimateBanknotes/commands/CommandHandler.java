/*
 * Handles the plugin command: a sender without the help permission gets no reply, no argument or
 * an unknown argument prints the help text, and "reload" rereads the plugin configuration if the
 * sender also holds the reload permission.
 */
package it.AlraVia.UltimateBanknotes.commands;

import it.AlraVia.UltimateBanknotes.Banknotes;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandHandler implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Every branch returns true, which stops Bukkit from echoing the command's usage string.
        if (!sender.hasPermission("banknotes.help"))
            return true;

        if (args.length < 1){
            helpMessage(sender);
            return true;
        }

        switch (args[0].toLowerCase()){

            case "reload":
                // A sender without the reload permission gets no message at all.
                if (sender.hasPermission("banknotes.reload")){
                    Banknotes.getInstance().reloadConfig();
                    sender.sendMessage("§6§lBANKNOTES §8» §7Plugin reloaded successfully.");
                }
                break;

            default:
                helpMessage(sender);
                break;

        }

        return true;
    }

    private void helpMessage(CommandSender sender){
        sender.sendMessage("§6§m--------§e§m--------§f§m--------§e§m--------§6§m--------");
        sender.sendMessage("");
        sender.sendMessage("§6§l» §e/Banknote reload §f- Reload the plugin");
        sender.sendMessage("");
        sender.sendMessage("§6§m--------§e§m--------§f§m--------§e§m--------§6§m--------");
    }

}
