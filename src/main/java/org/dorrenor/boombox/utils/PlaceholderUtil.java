/*
 * Registers a PlaceholderAPI expansion under the identifier boombox that answers with the current
 * radio song and with leaderboards of songs ranked by purchases or auditions. The constructor
 * keeps the plugin's song config and radio player and registers this class as an event listener,
 * so join events reach joinPlayer. Each ranking request sorts the current song collection again
 * rather than caching a ranking.
 */
package org.dorrenor.boombox.utils;

import com.github.Dorrenor.boomboxapi.instances.BoomboxSong;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.jetbrains.annotations.NotNull;
import org.dorrenor.basicutils.utils.NumberUtil;
import org.dorrenor.boombox.BoomBox;
import org.dorrenor.boombox.api.RadioPlayer;
import org.dorrenor.boombox.configs.ConfigData;
import org.dorrenor.boombox.configs.SongsConfig;

public class PlaceholderUtil extends PlaceholderExpansion implements Listener {
    private SongsConfig songsConfig;
    private RadioPlayer radioPlayer;

    /**
     * Both references are read once here, so the plugin must have created its songs config and
     * radio player before constructing this expansion.
     */
    public PlaceholderUtil(BoomBox boomBox) {
        this.songsConfig = boomBox.getSongsConfig();
        this.radioPlayer = boomBox.getRadioPlayer();
        Bukkit.getPluginManager().registerEvents(this, boomBox);
    }

    @Override
    public @NotNull String getIdentifier() {
        return "boombox";
    }

    @Override
    public @NotNull String getAuthor() {
        return "PluginAuthor";
    }

    @Override
    public @NotNull String getVersion() {
        return "3.0";
    }

    @Override
    public boolean canRegister() {
        return true;
    }

    /**
     * Returning true keeps the expansion registered when PlaceholderAPI reloads.
     */
    @Override
    public boolean persist() {
        return true;
    }

    /**
     * params is the placeholder text after the boombox_ prefix. A null player or any unknown form
     * yields an empty string rather than null.
     */
    @Override
    public String onPlaceholderRequest(Player player, String params) {
        if (player == null) {
            return "";
        } else if (params.equals("radio_song")) {
            BoomboxSong radio = radioPlayer.getCurrentSong();
            if (radio == null) {
                return "";
            }
            return radioPlayer.isOnPause() ? ConfigData.RADIO_ON_PAUSE() : radio.getName();
        } else if (params.split("_").length == 3) {
            String[] args = params.split("_");
            if (!NumberUtil.isInt(args[2])) {
                return "";
            }
            // A rank of 0 or below, or a rank beyond the number of songs, gives an empty string.
            int place = Integer.parseInt(args[2]) - 1;
            if (place < 0) {
                return "";
            }
            if (args[0].equals("purchases")) {
                if (args[1].equals("name")) {
                    // Songs are sorted in descending order of their own count, and equal counts
                    // keep the stream's encounter order.
                    List<String> purchasesName = songsConfig.getSongs().values().stream().sorted(Comparator.comparingInt(BoomboxSong::getOwn).reversed()).map(BoomboxSong::getName).collect(Collectors.toList());
                    return purchasesName.size() <= place ? "" : purchasesName.get(place);
                } else if (args[1].equals("score")) {
                    List<Integer> purchasesValue = songsConfig.getSongs().values().stream().sorted(Comparator.comparingInt(BoomboxSong::getOwn).reversed()).map(BoomboxSong::getOwn).collect(Collectors.toList());
                    return purchasesValue.size() <= place ? "" : String.valueOf(purchasesValue.get(place));
                } else {
                    return "";
                }
            } else if (args[0].equals("auditions")) {
                if (args[1].equals("name")) {
                    List<String> auditionsName = songsConfig.getSongs().values().stream().sorted(Comparator.comparingInt(BoomboxSong::getAuditions).reversed()).map(BoomboxSong::getName).collect(Collectors.toList());
                    return auditionsName.size() <= place ? "" : auditionsName.get(place);
                } else if (args[1].equals("score")) {
                    List<Integer> auditionsValue = songsConfig.getSongs().values().stream().sorted(Comparator.comparingInt(BoomboxSong::getAuditions).reversed()).map(BoomboxSong::getAuditions).collect(Collectors.toList());
                    return auditionsValue.size() <= place ? "" : String.valueOf(auditionsValue.get(place));
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Runs on each player join through the listener registered in the constructor, and hands the
     * listed placeholder names for that player to PlaceholderAPI.
     */
    @EventHandler
    public void joinPlayer(PlayerJoinEvent event) {
        List<String> placeholders = Arrays.asList("boombox_radio_song",
                "boombox_purchases_name", "boombox_purchases_score",
                "boombox_auditions_name", "boombox_auditions_score");
        PlaceholderAPI.setPlaceholders(event.getPlayer(), placeholders);
    }
}
