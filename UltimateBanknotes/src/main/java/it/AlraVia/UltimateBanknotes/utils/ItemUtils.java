package it.AlraVia.UltimateBanknotes.utils;

import it.AlraVia.UltimateBanknotes.Banknotes;

import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.economy.Economy;
import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Reads and rewrites the banknote data kept in an item's NBT tag.
 */
public class ItemUtils {
    public static boolean isBanknote(ItemStack item) {
        net.minecraft.server.v1_12_R1.ItemStack NMSItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound tag = NMSItem.getTag();
        // With the physical check off, any item whose tag has BN-UUID counts as a banknote,
        // whatever it looks like.
        if(!getConfig().getBoolean("settings.look-for-physic-item")){
            if(tag != null)
                return tag.hasKey("BN-UUID");
        }else {
            if(tag == null)
                return false;
            if (!tag.hasKey("BN-UUID"))
                return false;
            // With the check on, the item must also match one configured banknote's material and
            // display name, with "&" turned into "§" as in getBanknote.
            for (int i = 0; i < getConfig().getConfigurationSection("banknotes").getKeys(false).size(); i++) {
                String banknote = (String) getConfig().getConfigurationSection("banknotes").getKeys(false).toArray()[i];
                // The configured material is uppercased so it matches the enum name, as in
                // getBanknote.
                if (item.getType().name().equals(getConfig().getString("banknotes." + banknote + ".display.material").toUpperCase())) {
                    if (item.hasItemMeta()) {
                        if (item.getItemMeta().hasDisplayName()) {
                            if (item.getItemMeta().getDisplayName().equals(getConfig().getString("banknotes." + banknote + ".display.name").replace("&", "§"))) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
    /**
     * Assumes a banknote with a tag; a tagless item makes this throw, so call isBanknote first.
     */
    public static long getAmount(ItemStack item) {
        net.minecraft.server.v1_12_R1.ItemStack NMSItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound tag = NMSItem.getTag();
        return tag.getLong("amount");
    }
    public static String getType(ItemStack item) {
        net.minecraft.server.v1_12_R1.ItemStack NMSItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound tag = NMSItem.getTag();
        return tag.getString("type");
    }
    /**
     * The config path of the banknote the item was made from; empty for a note made before it was kept.
     */
    public static String getBanknote(ItemStack item) {
        net.minecraft.server.v1_12_R1.ItemStack NMSItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound tag = NMSItem.getTag();
        return tag.getString("banknote");
    }
    /**
     * Whether the item was made from the banknote at this config path; a note that names none, or
     * one no longer configured, goes by its type alone.
     */
    public static boolean isMadeFrom(ItemStack item, String base) {
        String banknote = getBanknote(item);
        return banknote.equals(base) || banknote.isEmpty() || !getConfig().isSet(banknote);
    }


    /**
     * Returns a new item; the one passed in is left as it was.
     */
    public static ItemStack setAmount(ItemStack item, long amount){
        net.minecraft.server.v1_12_R1.ItemStack NMSItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound tag = NMSItem.getTag();
        tag.setLong("amount", amount);
        NMSItem.setTag(tag);
        item = CraftItemStack.asBukkitCopy(NMSItem);
        String type = tag.getString("type").toLowerCase();
        for (int i = 0; i < getConfig().getConfigurationSection("banknotes").getKeys(false).size(); i++) {
            // The banknote the item was made from, or else the first whose type matches, ignoring
            // case, gets its lore rebuilt.
            if(getConfig().getString("banknotes." + getConfig().getConfigurationSection("banknotes").getKeys(false).toArray()[i] + ".type").equalsIgnoreCase(type)){
                String base = "banknotes." + getConfig().getConfigurationSection("banknotes").getKeys(false).toArray()[i];
                if (!isMadeFrom(item, base)) {continue;}
                List<String> lore = new ArrayList<>();
                getConfig().getStringList(base + ".display.lore").forEach(line -> {
                    lore.add(line.replace("&", "§").replace("%amount%", economy.format(amount).replace("$", "")).replace("%creator%", tag.getString("creator")));
                });
                ItemMeta meta = item.getItemMeta();
                meta.setLore(lore);
                item.setItemMeta(meta);
                return item;
            }
        }
        // Null when no configured banknote has this type, even though the amount tag was already
        // written on the copy.
        return null;
    }

    private static FileConfiguration getConfig(){
        return Banknotes.getInstance().getConfig();
    }
    private static final Economy economy = Banknotes.getInstance().getEconomy();
}
