// Stand-in for Vault's Economy service: the members that the plugin and the server stand-in call.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
    String format(double amount);

    double getBalance(OfflinePlayer player);

    boolean has(OfflinePlayer player, double amount);

    /**
     * Void in this stub, like depositPlayer; Vault's both return an EconomyResponse.
     */
    void withdrawPlayer(OfflinePlayer player, double amount);

    void depositPlayer(OfflinePlayer player, double amount);
}
