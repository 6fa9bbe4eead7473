/*
 * Turns configured chat commands into banknote withdrawals by intercepting each player command
 * before it runs. Every entry under "banknotes" is compared by its .command, and the first match
 * cancels the command. It then checks the permission, the argument count, that the amount lies
 * within min-amount..max-amount, the display material and the player's balance. The funds are
 * taken through a Vault withdraw or a console remove command for placeholder types. The player
 * then gets a note from BanknoteUtils.getBanknote, dropped at their feet if the inventory is full.
 */
package it.AlraVia.UltimateBanknotes.listeners;

import it.AlraVia.UltimateBanknotes.Banknotes;
import it.AlraVia.UltimateBanknotes.utils.BanknoteUtils;

import java.util.Random;

import me.clip.placeholderapi.PlaceholderAPI;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.ItemStack;

public class WithdrawListener implements Listener {
    Random random = new Random();
    Economy economy = Banknotes.getInstance().getEconomy();

    @EventHandler
    public void onCommandExecute(PlayerCommandPreprocessEvent e) {
        Player p = e.getPlayer();

        // Removes every "/" in the message, so "/withdraw 100" becomes "withdraw 100".
        String command = e.getMessage().replace("/", "");

        // The key set is read again on each pass, and i indexes its array form.
        for (int i = 0; i < getConfig().getConfigurationSection("banknotes").getKeys(false).size();i++) {
            String banknote = (String) getConfig().getConfigurationSection("banknotes").getKeys(false).toArray()[i];
            String base = "banknotes." + banknote;
            String cmd = getConfig().getString(base + ".command");
            String type = getConfig().getString(base + ".type");
            String permission = getConfig().getString(base + ".permission");
            // getLong gives 0 when a key is absent, so a missing max-amount rejects every amount
            // above 0.
            long min = getConfig().getLong(base + ".min-amount");
            long max = getConfig().getLong(base + ".max-amount");

            // Only the first word is compared, case-insensitively, so the configured command has
            // to be written without a slash.
            if (!command.split(" ")[0].equalsIgnoreCase(cmd)) {continue;}

            // Cancelled as soon as a command matches, so the server does not also run it or report
            // it as unknown.
            e.setCancelled(true);


            if (!p.hasPermission(permission)) {
                p.sendMessage(getConfig().getString("messages.no-permission").replace("&", "§"));
                return;
            }

            // Exactly one argument is allowed: "withdraw 100" passes, "withdraw 100 x" shows the
            // usage message.
            if (command.split(" ").length != 2) {
                p.sendMessage(getConfig().getString(base + ".messages.usage").replace("&", "§"));
                return;
            }

            // Expand the B/M/K suffixes into zeros
            String amountText = command.split(" ")[1].replace("B", "000000000").replace("b", "000000000").replace("M","000000").replace("m","000000").replace("k", "000").replace("K" , "000");
            if (isInt(amountText)) {
                long amount = Long.parseLong(amountText);
               // Both ends are inclusive; with min 100 and max 10000, 99 is refused and 100 and
               // 10000 pass.
               if (amount < min || amount > max) {
                   p.sendMessage(getMessage("invalid-input").replace("%min%", economy.format(min).replace("$","")).replace("%max%", economy.format(max).replace("$","")));
                    return;
                }
                String formatted = economy.format(amount).replace("$", "");
                // The material is checked before any money is taken, so a bad display.material
                // aborts without charging the player.
                if (!isMaterialValid(getConfig().getString(base + ".display.material").toUpperCase())) {
                    Bukkit.getLogger().severe("Material \"" + getConfig().getString(base + ".display.material") + "\" not valid!");
                    return;
                }

                if (type.equalsIgnoreCase("vault")) {
                    // Vault's has() is checked first, so a player is never left with a negative
                    // balance by this withdrawal.
                    if (!economy.has(p, amount)) {
                        p.sendMessage(getConfig().getString(base + ".messages.not-enough").replace("&", "§").replace("%amount%", formatted));
                        return;
                    } else {
                        economy.withdrawPlayer(p, amount);
                    }
                }

                if (type.equalsIgnoreCase("placeholder")) {
                    // The resolved placeholder must be a whole number; "250" passes, while "250.5"
                    // is logged and aborts.
                    if (!isInt(PlaceholderAPI.setPlaceholders(p, getConfig().getString(base + ".placeholder")))) {
                        Bukkit.getLogger().severe("Placeholder \""+ PlaceholderAPI.setPlaceholders(p, getConfig().getString(base + ".placeholder")) +"\" isn't valid.");
                        return;
                    }
                    long balance =  Long.parseLong(PlaceholderAPI.setPlaceholders(p, getConfig().getString(base + ".placeholder")));
                    // With a balance of 500, asking for 600 sends not-enough and nothing is
                    // removed.
                    if (balance < amount) {
                        p.sendMessage(getConfig().getString(base + ".messages.not-enough").replace("&", "§").replace("%amount%", formatted));
                        return;
                    } else {
                        // commands.remove is run as the console with the player name and the plain
                        // number, taking the amount from the placeholder balance.
                        String consoleCommand = getConfig().getString(base + ".commands.remove")
                                .replace("%player%", p.getName())
                                .replace("%amount%", String.valueOf(amount));
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), consoleCommand);
                    }
                }

                // The note records the player's own name as its creator.
                ItemStack item = BanknoteUtils.getBanknote(base, type, amount, p.getName());
                // Items that do not fit in the inventory are dropped at the player's location.
                p.getInventory().addItem(item).values().forEach(left -> p.getWorld().dropItem(p.getLocation(), left));
                p.sendMessage(getConfig().getString(base + ".messages.banknote-created").replace("&", "§").replace("%amount%", formatted));
                if (isSoundValid(getConfig().getString("sounds.banknote-created").toUpperCase())) {
                    p.playSound(p.getLocation(), Sound.valueOf(getConfig().getString("sounds.banknote-created").toUpperCase()), 1, 1);
                } else {
                    Bukkit.getLogger().warning("Sound \"" + getConfig().getString("sounds.banknote-created").toUpperCase() + "\" not valid!");
                }

            } else {
                // Reached when the amount, after suffix expansion, still is not a whole number.
                p.sendMessage(getMessage("not-number"));
            }
            // Only the first entry with a matching command is handled.
            break;
        }

    }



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
     * Material.valueOf throws for an unknown name, which gives false.
     */
    private boolean isMaterialValid(String material) {
        try {
            Material.valueOf(material);
        }
        catch (Exception exc) {
            return false;
        }
        return true;
    }


    private FileConfiguration getConfig() {
        return Banknotes.getInstance().getConfig();
    }


    /**
     * Looks up messages.<key> and turns "&" colour codes into "§".
     */
    private String getMessage(String message) {
        return getConfig().getString("messages." + message).replace("&", "§");
    }

    /**
     * Sound.valueOf throws for an unknown name, which gives false.
     */
    private boolean isSoundValid(String sound) {
        try {
            Sound.valueOf(sound);
        }
        catch (Exception exc) {
            return false;
        }
        return true;
    }

}
