/*
 * Turns configured commands into banknote withdrawals. The first word of each command a player
 * sends is matched against the "command" of each entry under "banknotes". A match cancels the
 * command and runs a chain of checks: permission, exactly one argument, a number after suffix
 * expansion, within min and max, and a valid material. The amount is then taken from Vault or, for
 * "placeholder" types, from a balance read through PlaceholderAPI and removed with a console
 * command. Last, it builds a named item with lore, tags it in NBT with type, amount, entry path
 * and a random "BN-UUID", and gives it to the player.
 */
package it.AlraVia.UltimateBanknotes.listeners;

import it.AlraVia.UltimateBanknotes.Banknotes;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.clip.placeholderapi.PlaceholderAPI;

import net.milkbowl.vault.economy.Economy;
import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class WithdrawListener implements Listener {

    /**
     * Source of the random "BN-UUID" in each new note; the merge and redeem listeners recognise
     * banknotes by that key.
     */
    Random random = new Random();
    Economy economy = Banknotes.getInstance().getEconomy();

    @EventHandler
    public void onCommandExecute(PlayerCommandPreprocessEvent e) {
        Player p = e.getPlayer();
        // Removes every "/", not only the leading one, so "/withdraw 100" becomes "withdraw 100".
        String command = e.getMessage().replace("/", "");

        // Entries are checked in the order the config section returns its keys, and the break
        // below stops at the first entry whose command matches.
        for (int i = 0; i < getConfig().getConfigurationSection("banknotes").getKeys(false).size(); i++) {

            String banknote = (String) getConfig().getConfigurationSection("banknotes").getKeys(false).toArray()[i];
            String base = "banknotes." + banknote;

            String cmd = getConfig().getString(base + ".command");
            String type = getConfig().getString(base + ".type");
            String permission = getConfig().getString(base + ".permission");

            long min = getConfig().getLong(base + ".min-amount");
            long max = getConfig().getLong(base + ".max-amount");

            if (command.split(" ")[0].equalsIgnoreCase(cmd)) {

                // Cancelling stops the server from also running the text as a normal command,
                // whatever the later checks decide.
                e.setCancelled(true);

                if (p.hasPermission(permission)) {

                    // Only "command amount" is accepted; a missing or extra argument sends the
                    // entry's usage message.
                    if (command.split(" ").length == 2) {

                        // Suffix letters become zeros by plain text replacement: "5k" becomes
                        // "5000", "2M" becomes "2000000" and "1B" becomes "1000000000". A decimal
                        // such as "1.5k" turns into "1.5000", which then fails isInt.
                        String amountText = command.split(" ")[1].replace("B", "000000000").replace("b", "000000000").replace("M", "000000").replace("m", "000000").replace("k", "000").replace("K", "000");

                        if (isInt(amountText)) {

                            long amount = Long.parseLong(amountText);

                            // Both bounds are inclusive: with min 100 and max 1000, both 100 and
                            // 1000 pass, while 1001 sends the "invalid-input" message.
                            if (amount >= min && amount <= max) {

                                String formatted = economy.format(amount).replace("$", "");

                                // The material is checked before any money is taken, so an invalid
                                // material only logs an error and leaves the balance untouched.
                                if (isMaterialValid(getConfig().getString(base + ".display.material").toUpperCase())) {

                                    // For "vault" the balance check and the withdrawal both go
                                    // through the economy; too small a balance sends "not-enough"
                                    // and returns before any item is made.
                                    if (type.equalsIgnoreCase("vault")) {

                                        if (economy.has(p, amount)) {

                                            economy.withdrawPlayer(p, amount);

                                        } else {

                                            p.sendMessage(getConfig().getString(base + ".messages.not-enough").replace("&", "§").replace("%amount%", formatted));
                                            return;

                                        }

                                    }

                                    if (type.equalsIgnoreCase("placeholder")) {

                                        // The placeholder must resolve to a number. It is resolved
                                        // again for the parse, and a non-numeric result is logged
                                        // as severe and ends the handling without giving an item.
                                        if (isInt(PlaceholderAPI.setPlaceholders(p, getConfig().getString(base + ".placeholder")))) {

                                            long balance = Long.parseLong(PlaceholderAPI.setPlaceholders(p, getConfig().getString(base + ".placeholder")));

                                            if (balance >= amount) {

                                                // The removal runs as a console command whose
                                                // "%amount%" is the raw number, not the formatted
                                                // one.
                                                String consoleCommand = getConfig().getString(base + ".commands.remove").replace("%player%", p.getName()).replace("%amount%", String.valueOf(amount));
                                                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), consoleCommand);

                                            } else {

                                                p.sendMessage(getConfig().getString(base + ".messages.not-enough").replace("&", "§").replace("%amount%", formatted));
                                                return;

                                            }

                                        } else {

                                            Bukkit.getLogger().severe("Placeholder \"" + PlaceholderAPI.setPlaceholders(p, getConfig().getString(base + ".placeholder")) + "\" isn't valid.");
                                            return;

                                        }

                                    }

                                    // Display settings come from the entry's "display" section;
                                    // "data" is cast to short for use as the item's damage value.
                                    String name = getConfig().getString(base + ".display.name").replace("&", "§");
                                    Material material = Material.valueOf(getConfig().getString(base + ".display.material").toUpperCase());
                                    short data = (short) getConfig().getInt(base + ".display.data");
                                    boolean glow = getConfig().getBoolean(base + ".display.glow");

                                    List<String> lore = new ArrayList<>();
                                    getConfig().getStringList(base + ".display.lore").forEach(line -> lore.add(line.replace("&", "§").replace("%amount%", economy.format(amount).replace("$", ""))));

                                    ItemStack item = createItem(material, data, name, lore, glow);

                                    // The NBT tags are written on an NMS copy and converted back
                                    // with asBukkitCopy, so the final item is a new stack that
                                    // carries them.
                                    net.minecraft.server.v1_12_R1.ItemStack NMSItem = CraftItemStack.asNMSCopy(item);
                                    NBTTagCompound tag = NMSItem.getTag();

                                    // createItem has already set a display name and lore, which
                                    // the copy carries as NBT; the assert only runs when
                                    // assertions are enabled.
                                    assert tag != null;
                                    tag.setString("type", type);
                                    tag.setLong("amount", amount);
                                    tag.setString("banknote", base);
                                    // A random long for each note; the other listeners only check
                                    // that this key is present.
                                    tag.setLong("BN-UUID", random.nextLong());
                                    NMSItem.setTag(tag);

                                    item = CraftItemStack.asBukkitCopy(NMSItem);

                                    // Anything addItem cannot fit is dropped at the player's
                                    // location, so a full inventory does not lose the note.
                                    p.getInventory().addItem(item).values().forEach(left -> p.getWorld().dropItem(p.getLocation(), left));

                                    p.sendMessage(getConfig().getString(base + ".messages.banknote-created").replace("&", "§").replace("%amount%", formatted));

                                    if (isSoundValid(getConfig().getString("sounds.banknote-created").toUpperCase()))
                                        p.playSound(p.getLocation(), Sound.valueOf(getConfig().getString("sounds.banknote-created").toUpperCase()), 1, 1);
                                    else
                                        Bukkit.getLogger().warning("Sound \"" + getConfig().getString("sounds.banknote-created").toUpperCase() + "\" not valid!");

                                } else {

                                    Bukkit.getLogger().severe("Material \"" + getConfig().getString(base + ".display.material") + "\" not valid!");

                                }

                            } else {

                                // Both numbers in this message are economy-formatted with "$"
                                // removed.
                                p.sendMessage(getMessage("invalid-input").replace("%min%", economy.format(min).replace("$", "")).replace("%max%", economy.format(max).replace("$", "")));

                            }

                        } else {

                            p.sendMessage(getMessage("not-number"));

                        }

                    } else {

                        p.sendMessage(getConfig().getString(base + ".messages.usage").replace("&", "§"));

                    }

                } else {

                    p.sendMessage(getConfig().getString("messages.no-permission").replace("&", "§"));

                }

                break;

            }

        }

    }

    /**
     * The glow is a hidden Durability enchantment, added with the level restriction ignored so any
     * material can take it.
     */
    private ItemStack createItem(Material material, short data, String name, List<String> lore, boolean glow) {
        ItemStack item = new ItemStack(material, 1, data);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name.replace("&", "§"));
        meta.setLore(lore);
        if (glow) {
            meta.addEnchant(Enchantment.DURABILITY, 1, true);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }
        item.setItemMeta(meta);

        return item;
    }

    /**
     * Accepts anything Long.parseLong takes, so negatives and a leading "+" pass, while values
     * beyond the long range fail.
     */
    private boolean isInt(String text) {
        try {
            Long.parseLong(text);
        } catch (NumberFormatException exc) {
            return false;
        }
        return true;
    }

    private boolean isMaterialValid(String material) {
        try {
            Material.valueOf(material);
        } catch (Exception exc) {
            return false;
        }
        return true;
    }

    private FileConfiguration getConfig() {
        return Banknotes.getInstance().getConfig();
    }

    private String getMessage(String message) {
        return getConfig().getString("messages." + message).replace("&", "§");
    }

    private boolean isSoundValid(String sound) {
        try {
            Sound.valueOf(sound);

        } catch (Exception exc) {
            return false;
        }
        return true;
    }

}
