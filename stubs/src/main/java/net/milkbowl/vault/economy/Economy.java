// Stand-in for the Vault economy API (net.milkbowl.vault), written for this project's tests and start; not the real plugin.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

/**
 * A money provider, found through the ServicesManager.
 */
public interface Economy {

    /**
     * Only this and withdrawPlayer are declared here, while Vault's Economy also declares others
     * such as getBalance and depositPlayer.
     */
    boolean has(OfflinePlayer player, double amount);

    EconomyResponse withdrawPlayer(OfflinePlayer player, double amount);
}
