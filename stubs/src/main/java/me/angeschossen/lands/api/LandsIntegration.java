// Stand-in for the Lands API (me.angeschossen.lands), written for this project's tests and start; not the real plugin.
package me.angeschossen.lands.api;

import java.util.Set;
import java.util.UUID;

import me.angeschossen.lands.api.land.Area;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

/**
 * Entry to the Lands API. In the stand-in the whole server is one land, where players denied
 * through the console word "lands deny" may neither place nor break.
 */
public interface LandsIntegration {

    static LandsIntegration of(Plugin plugin){
        Set<UUID> denied = ((standin.plugins.Lands) Bukkit.getPluginManager().getPlugin("Lands")).getDenied();
        // Every location yields an area and the flag is ignored, unlike Lands, whose getArea gives
        // null where nothing is claimed.
        return location -> (uuid, flag) -> !denied.contains(uuid);
    }

    Area getArea(Location location);
}
