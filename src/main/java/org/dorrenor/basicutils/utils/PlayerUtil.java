/*
 * Checks a player's presence: the online state, with null allowed, and the vanish marker that
 * other plugins set.
 */
package org.dorrenor.basicutils.utils;

import org.bukkit.entity.Player;
import org.bukkit.metadata.MetadataValue;
import org.jetbrains.annotations.Nullable;

/**
 * Player state checks.
 */
public class PlayerUtil {

    public static boolean isPlayerOnline(@Nullable Player player){
        return player != null && player.isOnline();
    }

    /**
     * Vanish plugins mark hidden players with the "vanished" metadata.
     */
    public static boolean isPlayerVanished(Player player){
        // Values from every plugin under this key count, and one true is enough. With no metadata
        // the result is false.
        return player.getMetadata("vanished").stream().anyMatch(MetadataValue::asBoolean);
    }
}
