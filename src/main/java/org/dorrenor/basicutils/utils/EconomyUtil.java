/*
 * The money source is chosen again on every call by getSource, from the constructor switches and
 * the live plugin state. Enabling or disabling a plugin at runtime therefore moves payments
 * without a new object. isHaveMoney and removeBalance choose the source separately, so a check and
 * a following charge use the same source only while settings and plugin states stay the same.
 * removeBalance takes the amount without checking the balance again.
 */
package org.dorrenor.basicutils.utils;

import com.bencodez.votingplugin.user.UserManager;

import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.black_ixx.playerpoints.PlayerPoints;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import su.nightexpress.coinsengine.api.CoinsEngineAPI;

/**
 * Takes payment from one money source: the first one switched on in the config whose plugin is
 * present and enabled, in the order Vault, CoinsEngine, PlayerPoints, VotingPlugin. PlayerPoints
 * and VotingPlugin count whole points, so a price is rounded up to points there. With no such
 * source nothing can be paid, and only a price of 0 or less counts as affordable.
 */
public class EconomyUtil {
    private final boolean vault;
    /**
     * Null switches CoinsEngine off; otherwise it names the currency to check and charge.
     */
    private final String coinsEngineCurrencyId;
    private final boolean playerPoints;
    private final boolean votingPlugin;

    public EconomyUtil(boolean vault, @Nullable String coinsEngineCurrencyId, boolean playerPoints, boolean votingPlugin){
        this.vault = vault;
        this.coinsEngineCurrencyId = coinsEngineCurrencyId;
        this.playerPoints = playerPoints;
        this.votingPlugin = votingPlugin;
    }

    /**
     * True when the price is 0 or less, or the player's balance in the source covers it.
     */
    public boolean isHaveMoney(@NotNull UUID uuid, double price){
        if(price <= 0) return true;
        // Only CoinsEngine needs the online Player object, and for an offline player its check is
        // false.
        Player player = Bukkit.getPlayer(uuid);
        return switch(getSource()){
            // Vault is asked through the offline player, so the player does not have to be online
            // here.
            case "Vault" -> getEconomy().has(Bukkit.getOfflinePlayer(uuid), price);
            case "CoinsEngine" -> player != null && CoinsEngineAPI.getBalance(player, CoinsEngineAPI.getCurrency(coinsEngineCurrencyId)) >= price;
            // Both point sources compare against the rounded-up price, so a price of 2.1 needs 3
            // points.
            case "PlayerPoints" -> PlayerPoints.getInstance().getAPI().look(uuid) >= points(price);
            case "VotingPlugin" -> UserManager.getInstance().getVotingPluginUser(uuid).getPoints() >= points(price);
            default -> false;
        };
    }

    /**
     * Takes the price from the player's balance in the source; a price of 0 or less takes nothing.
     */
    public void removeBalance(@NotNull UUID uuid, double price){
        if(price <= 0) return;
        Player player = Bukkit.getPlayer(uuid);
        switch(getSource()){
            case "Vault" -> getEconomy().withdrawPlayer(Bukkit.getOfflinePlayer(uuid), price);
            case "CoinsEngine" -> {
                // An offline player is not charged through CoinsEngine.
                if(player != null) CoinsEngineAPI.removeBalance(player, CoinsEngineAPI.getCurrency(coinsEngineCurrencyId), price);
            }
            case "PlayerPoints" -> PlayerPoints.getInstance().getAPI().take(uuid, points(price));
            case "VotingPlugin" -> UserManager.getInstance().getVotingPluginUser(uuid).removePoints(points(price));
        }
    }

    private String getSource(){
        // Requiring a registered Economy here means getEconomy is only reached when a registration
        // exists.
        if(vault && isEnabled("Vault") && Bukkit.getServicesManager().getRegistration(Economy.class) != null) return "Vault";
        if(coinsEngineCurrencyId != null && isEnabled("CoinsEngine") && CoinsEngineAPI.getCurrency(coinsEngineCurrencyId) != null) return "CoinsEngine";
        if(playerPoints && isEnabled("PlayerPoints")) return "PlayerPoints";
        if(votingPlugin && isEnabled("VotingPlugin")) return "VotingPlugin";
        // The empty name matches no case, so isHaveMoney returns false and removeBalance does
        // nothing.
        return "";
    }

    private static Economy getEconomy(){
        return Bukkit.getServicesManager().getRegistration(Economy.class).getProvider();
    }

    private static boolean isEnabled(String name){
        return Bukkit.getPluginManager().isPluginEnabled(name);
    }

    private static int points(double price){
        // Rounds up to whole points, so 2.1 costs 3 and 0.5 costs 1. Prices above the int range
        // cast to Integer.MAX_VALUE.
        return (int) Math.ceil(price);
    }
}
