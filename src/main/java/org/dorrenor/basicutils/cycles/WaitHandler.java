/*
 * Each cooldown is an entry in one of two static maps. check adds the entry and schedules its
 * removal, and reload empties both maps at once. COMMON is keyed by the sender's name and PLAYERS
 * by UUID, so a player's two kinds of cooldown never block each other.
 */
package org.dorrenor.basicutils.cycles;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.dorrenor.basicutils.utils.ColorUtil;

/**
 * Cooldowns in seconds of server ticks (20 a second): one per command sender (by name) and, kept
 * apart, one per player. A call inside a running cooldown sends the coloured wait message as it
 * is and returns false; otherwise it starts the cooldown and returns true.
 */
public class WaitHandler {

    private static final Map<String, Object> COMMON = new HashMap<>();
    private static final Map<UUID, Object> PLAYERS = new HashMap<>();

    public static boolean createCommonDelay(CommandSender sender, double seconds, String waitMessage){
        return check(COMMON, sender.getName(), sender, seconds, waitMessage);
    }

    public static boolean createPlayerDelay(Player player, double seconds, String waitMessage){
        return check(PLAYERS, player.getUniqueId(), player, seconds, waitMessage);
    }

    private static <K> boolean check(Map<K, Object> delays, K key, CommandSender sender, double seconds, String waitMessage){
        if (delays.containsKey(key)) {
            sender.sendMessage(ColorUtil.getColor(waitMessage));
            return false;
        }
        // The token keeps a task from before reload() from ending a newer cooldown.
        Object token = new Object();
        delays.put(key, token);
        // remove(key, token) deletes the entry only while the key still maps to this token.
        // Seconds become ticks by rounding: 1.5 s gives 30 ticks, and 0.01 s rounds to 0, which
        // ends the cooldown on the next tick.
        SchedulerAdapter.scheduleSyncDelayedTask(() -> delays.remove(key, token), Math.round(seconds * 20));
        return true;
    }

    /**
     * Ends every cooldown.
     */
    public static void reload(){
        COMMON.clear();
        PLAYERS.clear();
    }
}
