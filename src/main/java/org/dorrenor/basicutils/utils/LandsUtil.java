/*
 * Wraps the Lands API for block permission checks. When Lands is absent every check passes, so
 * callers need not test for the plugin.
 */
package org.dorrenor.basicutils.utils;

import me.angeschossen.lands.api.LandsIntegration;
import me.angeschossen.lands.api.flags.type.Flags;
import me.angeschossen.lands.api.land.Area;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;

/**
 * Asks the land-claim plugin Lands whether a player may place or break blocks at a location.
 */
public class LandsUtil {
    /**
     * Null when Lands was not enabled at construction, and never set later, so Lands enabled
     * afterwards needs a new LandsUtil.
     */
    private LandsIntegration lands;

    /**
     * Hooks into Lands when it is present and enabled.
     */
    public LandsUtil(@NotNull JavaPlugin plugin){
        if(Bukkit.getPluginManager().isPluginEnabled("Lands")) lands = LandsIntegration.of(plugin);
    }

    /**
     * True without Lands and outside any land; otherwise the land's break or place flag for the
     * player (isBreak picks break).
     */
    public boolean isHasAccess(@NotNull Player player, @NotNull Location loc, boolean isBreak){
        if(lands == null) return true;
        Area area = lands.getArea(loc);
        // Only positions inside a land area are checked, against the role flag held by the
        // player's UUID in that land.
        return area == null || area.hasRoleFlag(player.getUniqueId(), isBreak ? Flags.BLOCK_BREAK : Flags.BLOCK_PLACE);
    }
}
