/*
 * Merges two banknotes into one when a player clicks a banknote in an inventory while holding
 * another on the cursor. The click is cancelled and the two NBT "amount" values are added.
 * setAmount builds a new stack with the summed amount and a lore rebuilt from the matching
 * "banknotes" config entry. That stack replaces the clicked slot and the cursor is emptied.
 * Banknotes are recognised by the "BN-UUID" NBT key that the withdraw path writes.
 */
package it.AlraVia.UltimateBanknotes.listeners;

import it.AlraVia.UltimateBanknotes.Banknotes;
import it.AlraVia.UltimateBanknotes.utils.ItemUtils;

import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.economy.Economy;
import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MergeListener implements Listener {

    /**
     * Read once, when the listener is constructed.
     */
    Economy economy = Banknotes.getInstance().getEconomy();

    @EventHandler
    public void onMergeEvent(InventoryClickEvent e) {

        if (!(e.getWhoClicked() instanceof Player))
            return;

        if (e.getCurrentItem() == null)
            return;

        Player p = (Player) e.getWhoClicked();

        ItemStack clicked = e.getCurrentItem();
        ItemStack cursor = e.getCursor();

        // Both items need "BN-UUID", the same "type" tag and equal ItemUtils.getBanknote values;
        // e.g. notes of 500 and 250 become a single note of 750.
        if (isBanknote(clicked) && isBanknote(cursor))
            if (getType(clicked).equals(getType(cursor)) && ItemUtils.getBanknote(clicked).equals(ItemUtils.getBanknote(cursor))) {

                e.setCancelled(true);

                // Only the NBT amount tags are summed; the item stack counts are not read.
                long total = getAmount(clicked) + getAmount(cursor);

                ItemStack merged = setAmount(clicked, total);

                // Null means no config entry of this type passed ItemUtils.isMadeFrom; the click
                // stays cancelled and both items are left as they were.
                if (merged == null)
                    return;

                e.getClickedInventory().setItem(e.getSlot(), merged);
                e.getWhoClicked().setItemOnCursor(null);

                // The sound name is upper-cased and checked against the Sound enum first, so a bad
                // config value only logs a warning instead of throwing.
                if (isSoundValid(getConfig().getString("sounds.banknote-merged").toUpperCase()))
                    p.playSound(p.getLocation(), Sound.valueOf(getConfig().getString("sounds.banknote-merged").toUpperCase()), 1, 1);
                else
                    Bukkit.getLogger().warning("Sound \"" + getConfig().getString("sounds.banknote-merged").toUpperCase() + "\" not valid!");

            }

    }

    private boolean isBanknote(ItemStack item) {
        // asNMSCopy works on a copy, so reading the tag never changes the stack; an item with no
        // tag is not a banknote.
        net.minecraft.server.v1_12_R1.ItemStack NMSItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound tag = NMSItem.getTag();
        if (tag != null)
            return tag.hasKey("BN-UUID");
        return false;
    }

    private long getAmount(ItemStack item) {
        net.minecraft.server.v1_12_R1.ItemStack NMSItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound tag = NMSItem.getTag();
        return tag.getLong("amount");
    }

    private String getType(ItemStack item) {
        net.minecraft.server.v1_12_R1.ItemStack NMSItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound tag = NMSItem.getTag();
        return tag.getString("type");
    }

    /**
     * Writes the amount into the tag of an NMS copy and converts back with asBukkitCopy, so the
     * returned stack is a new one.
     */
    private ItemStack setAmount(ItemStack item, long amount) {
        net.minecraft.server.v1_12_R1.ItemStack NMSItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound tag = NMSItem.getTag();

        tag.setLong("amount", amount);
        NMSItem.setTag(tag);

        item = CraftItemStack.asBukkitCopy(NMSItem);

        String type = tag.getString("type").toLowerCase();

        // Takes the first config entry whose "type" matches, ignoring case, and that
        // ItemUtils.isMadeFrom accepts, so its lore template can be applied again.
        for (int i = 0; i < getConfig().getConfigurationSection("banknotes").getKeys(false).size(); i++) {
            if (getConfig().getString("banknotes." + getConfig().getConfigurationSection("banknotes").getKeys(false).toArray()[i] + ".type").equalsIgnoreCase(type)) {

                String base = "banknotes." + getConfig().getConfigurationSection("banknotes").getKeys(false).toArray()[i];

                if (!ItemUtils.isMadeFrom(item, base))
                    continue;

                List<String> lore = new ArrayList<>();

                // "%amount%" gets the economy-formatted total with "$" removed, and "&" colour
                // codes become section signs.
                getConfig().getStringList(base + ".display.lore").forEach(line -> lore.add(line.replace("&", "§").replace("%amount%", economy.format(amount).replace("$", ""))));

                ItemMeta meta = item.getItemMeta();
                meta.setLore(lore);
                item.setItemMeta(meta);

                return item;

            }
        }

        return null;
    }

    private FileConfiguration getConfig() {
        return Banknotes.getInstance().getConfig();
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
