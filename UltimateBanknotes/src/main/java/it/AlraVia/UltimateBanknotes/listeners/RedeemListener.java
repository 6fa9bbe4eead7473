/*
 * Redeems a banknote when a player interacts while holding one. The note's stored amount and type
 * are read through ItemUtils, and vault notes credit the player through the Vault economy. The
 * configured banknote entry that made the note supplies the chat message and, for placeholder
 * notes, a console command that adds the amount. A sound plays afterwards, and the stack in the
 * hand that fired the event is lowered.
 */
package it.AlraVia.UltimateBanknotes.listeners;

import it.AlraVia.UltimateBanknotes.Banknotes;
import it.AlraVia.UltimateBanknotes.utils.ItemUtils;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class RedeemListener implements Listener {
    /**
     * Looked up once when the listener is constructed, so the plugin's economy must be set up
     * before this listener is created.
     */
    Economy economy = Banknotes.getInstance().getEconomy();

    @EventHandler
    public void onClickEvent(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        if (e.getItem() == null) {return;}
        if (!ItemUtils.isBanknote(e.getItem())) {return;}
        long amount = ItemUtils.getAmount(e.getItem());
        String type = ItemUtils.getType(e.getItem());

        // The deposit happens before the config lookup, so a vault note pays out even if no config
        // entry matches it.
        if (type.equalsIgnoreCase("vault")) {
            economy.depositPlayer(p, amount);
        }

        // Find the configured banknote the note was made from to send its message and run its command
        for (int i = 0; i < getConfig().getConfigurationSection("banknotes").getKeys(false).size();i++) {
            // Entries whose .type differs from the note's type are skipped, then isMadeFrom picks
            // the entry among those of the same type; the break below stops at the first match.
            if (!getConfig().getString("banknotes." + getConfig().getConfigurationSection("banknotes").getKeys(false).toArray()[i] + ".type").equalsIgnoreCase(type)) {continue;}
            String base = "banknotes." + getConfig().getConfigurationSection("banknotes").getKeys(false).toArray()[i];
            if (!ItemUtils.isMadeFrom(e.getItem(), base)) {continue;}
            // %amount% gets Vault's formatted amount with any "$" removed, for placeholder notes
            // as well as vault ones.
            p.sendMessage(getConfig().getString(base + ".messages.banknote-redeemed").replace("&", "§").replace("%amount%", economy.format(amount).replace("$", "")));
            if (type.equalsIgnoreCase("placeholder")) {
                // commands.add is run as the console, with %player% as the player name and
                // %amount% as the plain number.
                String consoleCommand = getConfig().getString(base + ".commands.add")
                        .replace("%player%", p.getName())
                        .replace("%amount%", String.valueOf(amount));
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), consoleCommand);
            }
            break;
        }


        if (isSoundValid(getConfig().getString("sounds.banknote-redeemed").toUpperCase())) {
            p.playSound(p.getLocation(), Sound.valueOf(getConfig().getString("sounds.banknote-redeemed").toUpperCase()), 1, 1);
        } else {
            Bukkit.getLogger().warning("Sound \"" + getConfig().getString("sounds.banknote-redeemed").toUpperCase() + "\" not valid!");
        }



        // The stack is taken from the hand named by the event, so a note in the off hand is
        // lowered there and not in the main hand.
        ItemStack held = e.getHand() == EquipmentSlot.OFF_HAND
                ? p.getInventory().getItemInOffHand()
                : p.getInventory().getItemInMainHand();
        if (e.getItem().getAmount() == 0) {
            held.setType(Material.AIR);
        } else {
            // Takes one note off the held stack; a stack of 3 becomes 2.
            held.setAmount(held.getAmount() - 1);
        }

    }

    private FileConfiguration getConfig() {
        return Banknotes.getInstance().getConfig();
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
