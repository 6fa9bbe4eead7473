/*
 * Handles the banknote command. A sender without banknotes.help gets no reply at all. No arguments
 * or an unknown subcommand prints the help text, and "reload" rereads the plugin config. "give"
 * checks the arguments, the online target and the configured type, then hands the target a note
 * built by BanknoteUtils.getBanknote. The config is fetched from the plugin instance on every use,
 * so a reload is seen by the next command.
 */
package it.AlraVia.UltimateBanknotes.commands;

import it.AlraVia.UltimateBanknotes.Banknotes;
import it.AlraVia.UltimateBanknotes.utils.BanknoteUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CommandHandler implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returning true even here means Bukkit never prints a usage line, so the sender just sees
        // nothing.
        if (!sender.hasPermission("banknotes.help")) {return true;}
        if (args.length < 1) {
            helpMessage(sender);
            return true;
        }

        // The subcommand is matched case-insensitively, so "GIVE" and "give" behave the same.
        switch (args[0].toLowerCase()) {
            case "reload":
                if (!sender.hasPermission("banknotes.reload")) {break;}
                Banknotes.getInstance().reloadConfig();
                sender.sendMessage("§6§lBANKNOTES §8» §7Plugin reloaded successfully.");
                break;
            case "give":
                if (!sender.hasPermission("banknotes.give")) {
                    sender.sendMessage(getConfig().getString("messages.no-permission").replace("&", "§"));
                    return true;
                }
                // Needs exactly give <player> <type> <amount>; for example "give Steve gold" has
                // three arguments and only prints help.
                if (args.length != 4) {
                    helpMessage(sender);
                    return true;
                }

                // Accepts anything Long.parseLong accepts; unlike the withdraw commands, k/M/B
                // suffixes are not expanded here.
                if (!isInt(args[3])) {
                    sender.sendMessage(getConfig().getString("messages.not-number").replace("&", "§"));
                    return true;
                }
                // Bukkit.getPlayer only finds players who are online.
                if (Bukkit.getPlayer(args[1]) == null) {
                    sender.sendMessage(getConfig().getString("messages.player-not-online").replace("&", "§"));
                    return true;
                }
                Player target = Bukkit.getPlayer(args[1]);
                String type = args[2];
                long amount = Long.parseLong(args[3]);

                // The type must be a key under "banknotes"; the kind of note is taken from that
                // entry's own .type field.
                if (!getConfig().isSet("banknotes." + type)) {
                    sender.sendMessage(getConfig().getString("messages.banknote-not-found").replace("&", "§"));
                    return true;
                }
                // The creator name goes onto the note; the console is shown by the configured
                // alias instead of its sender name.
                String creator;
                if (sender instanceof ConsoleCommandSender) {
                    creator = getConfig().getString("settings.console-alias");
                } else {
                    creator = sender.getName();
                }
                ItemStack item = BanknoteUtils.getBanknote("banknotes." + type, getConfig().getString("banknotes." + type + ".type"), amount, creator);
                // addItem returns the items that did not fit; each of them is dropped at the
                // target's feet, so a full inventory loses nothing.
                target.getInventory().addItem(item).values().forEach(left -> target.getWorld().dropItem(target.getLocation(), left));

                break;

            default:
                helpMessage(sender);
                break;
        }
        return true;

    }

    private void helpMessage(CommandSender sender) {
        sender.sendMessage("§6§m--------§e§m--------§f§m--------§e§m--------§6§m--------");
        sender.sendMessage("");
        sender.sendMessage("§6§l» §e/Banknote reload §f- Reload the plugin");
        sender.sendMessage("§6§l» §e/Banknote give <player> <type> <amount> §f- Give banknotes");
        sender.sendMessage("");
        sender.sendMessage("§6§m--------§e§m--------§f§m--------§e§m--------§6§m--------");
    }


    /**
     * True when the text parses as a long; values outside the long range fail like any other bad
     * text.
     */
    private boolean isInt(String text) {
        try {
            Long.parseLong(text);
        }
        catch (NumberFormatException exc) {
            return false;
        }
        return true;
    }

    /**
     * Read fresh on each call so that values changed by reload take effect.
     */
    private FileConfiguration getConfig() {
        return Banknotes.getInstance().getConfig();
    }

}
