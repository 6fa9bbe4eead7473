// Stand-in for Bukkit's EquipmentSlot: the hand that uses an item.
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND, OFF_HAND
}
