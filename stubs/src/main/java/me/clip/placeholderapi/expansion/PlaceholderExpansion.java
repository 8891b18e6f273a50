// Stand-in for PlaceholderAPI (me.clip.placeholderapi), written for this project's tests and start; not the real plugin.
package me.clip.placeholderapi.expansion;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * A set of placeholders under one identifier.
 */
public abstract class PlaceholderExpansion {

    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public boolean canRegister(){
        return true;
    }

    public boolean persist(){
        return false;
    }

    public String onPlaceholderRequest(Player player, String params){
        return null;
    }

    /**
     * Registers this expansion with PlaceholderAPI; false when PlaceholderAPI is absent,
     * canRegister says no, or the identifier is taken.
     */
    public boolean register(){
        return canRegister() && Bukkit.getPluginManager().getPlugin("PlaceholderAPI") instanceof standin.plugins.PlaceholderAPI papi
                && papi.getExpansions().putIfAbsent(getIdentifier().toLowerCase(), this) == null;
    }
}
