/*
 * Builds a banknote item from the config section at the given base path. It reads the name,
 * material, data value, glow flag and lore there, and fills the lore's amount and creator
 * placeholders. It then writes the type, amount, creator, base path and an id into the item's NBT
 * tag. The economy is fetched once, when the class loads.
 */
package it.AlraVia.UltimateBanknotes.utils;

import it.AlraVia.UltimateBanknotes.Banknotes;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.milkbowl.vault.economy.Economy;
import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BanknoteUtils {
    private static FileConfiguration getConfig(){
        return Banknotes.getInstance().getConfig();
    }
    /**
     * The plugin's economy must already be set up when this class first loads.
     */
    private static final Economy economy = Banknotes.getInstance().getEconomy();

    public static ItemStack getBanknote(String base, String type, long amount, String creator) {
        String name = getConfig().getString(base +".display.name").replace("&", "§");
        // Material.valueOf throws IllegalArgumentException when the upper-cased name is not a
        // known material.
        Material material = Material.valueOf(getConfig().getString(base +".display.material").toUpperCase());
        short data = (short) getConfig().getInt(base +".display.data");
        boolean glow = getConfig().getBoolean(base + ".display.glow");
        List<String> lore = new ArrayList<>();
        getConfig().getStringList(base + ".display.lore").forEach(line -> {
            // The amount is formatted by the economy with any "$" removed.
            lore.add(line.replace("&", "§").replace("%amount%", economy.format(amount).replace("$", "")).replace("%creator%", creator));
        });
        ItemStack item = createItem(material, data, name, lore, glow);

        net.minecraft.server.v1_12_R1.ItemStack NMSItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound tag = NMSItem.getTag();
        // The display meta set in createItem gives the copied item a tag.
        assert tag != null;
        tag.setString("type", type);
        tag.setLong("amount", amount);
        tag.setString("creator", creator);
        // ItemUtils.isMadeFrom compares this stored path with a config path to pick which lore
        // setAmount rebuilds.
        tag.setString("banknote", base);
        // A fixed id lets identical banknotes stack; a random one keeps each note unique
        if(getConfig().getBoolean("settings.stackable-banknotes") && !getConfig().getBoolean("settings.banknotes-merge"))
            tag.setLong("BN-UUID", 1l);
        else
            tag.setLong("BN-UUID", random.nextLong());
        NMSItem.setTag(tag);
        // The tag was changed on an NMS copy, so a new Bukkit copy is built and returned.
        item = CraftItemStack.asBukkitCopy(NMSItem);

        return item;
    }


    private static final Random random = new Random();

    private static ItemStack createItem(Material material, short data, String name, List<String> lore, boolean glow) {
        ItemStack item = new ItemStack(material, 1, data);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(name.replace("&", "§"));
        meta.setLore(lore);
        if (glow) {
            // A hidden enchantment makes the item glow without showing any enchantment text.
            meta.addEnchant(Enchantment.DURABILITY, 1, true);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }

        item.setItemMeta(meta);
        return item;
    }

}
