/*
 * Shared helpers for a playing boombox: formatting the song and time text, resolving a record's
 * display name from config, and creating or refreshing the boss bar and action bar shown to nearby
 * players. handleBasicMethodsInPlayer refreshes bar progress and text, keeps the bar's viewers in
 * step with who is in hearing range, and refreshes the play button and pocket particles.
 * startAllVisualMethodsInPlayer and stopAllVisualMethodsInPlayer start or tear down the particle,
 * disco ball and disco floor effects and switch the block model through DecorationUtil.
 */
package org.dorrenor.boombox.utils;

import com.github.Dorrenor.boomboxapi.enums.ERecords;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.dorrenor.basicutils.utils.ColorUtil;
import org.dorrenor.boombox.BoomBox;
import org.dorrenor.boombox.configs.ConfigData;
import org.dorrenor.boombox.instances.BoomboxInstance;

public class GeneralUtil {

    /**
     * Replaces %song%, %time% and %full_time%, then applies color codes. Times are seconds shown
     * as zero-padded minutes and seconds: 125 becomes "02:05", and 3600 becomes "60:00" because
     * minutes are not wrapped into hours.
     */
    @NotNull
    public static String getSongTimeString(@NotNull String text, @NotNull String song, int time, int fullTime) {
        return ColorUtil.getColor(text.replace("%song%", song).replace("%time%",
                        String.format("%02d:%02d", time / 60, time % 60))
                .replace("%full_time%", String.format("%02d:%02d", fullTime / 60, fullTime % 60)));
    }

    /**
     * Looks through the configured record GUI entries for one whose first list element equals the
     * record's name, and returns that entry's sixth element. Without a match it falls back to the
     * record name, and a null record gives an empty string.
     */
    @NotNull
    public static String getRecordDisplayName(@Nullable ERecords record) {
        if (record == null) {
            return "";
        }
        // The raw cast treats the config map as Integer keys to string lists. A list whose first
        // element matches must hold at least six elements.
        for (Map.Entry<Integer, List<String>> recordFromConfig : ((Map<Integer, List<String>>) (Map) ConfigData.RECORDS_GUI_MATERIALS()).entrySet()) {
            if (recordFromConfig.getValue().get(0).equals(record.toString())) {
                return recordFromConfig.getValue().get(5);
            }
        }
        return record.toString();
    }

    /**
     * Creates a new boss bar on each call rather than changing an existing one. Progress is time
     * over fullTime clamped to 0..1, so 30 of 120 seconds gives 0.25, and a zero time or length
     * gives 0.
     */
    @NotNull
    public static BossBar updateBossBarProgress(@NotNull String albumName, int time, int fullTime, @NotNull BarColor barColor, @NotNull BarStyle barStyle) {
        double progress = 0.0;
        if (time != 0 && fullTime != 0) {
            progress = (double) time / fullTime;
        }
        BossBar bar = Bukkit.createBossBar(GeneralUtil.getSongTimeString(ConfigData.BOSS_BAR_TEXT(), albumName, time, fullTime), barColor, barStyle);
        bar.setProgress(Math.min(Math.max(progress, 0.0), 1.0));
        return bar;
    }

    /**
     * A null box skips all bar work, and a null instance skips the button and particle refresh;
     * the two parts run independently.
     */
    public static void handleBasicMethodsInPlayer(@Nullable Location box, @Nullable BoomboxInstance instance, @Nullable BossBar oldBossBar, @NotNull String albumName, int time, int fullTime, float volume, float radius, @NotNull BoomBox plugin) {
        if (box != null) {
            if (oldBossBar != null || ConfigData.ACTION_BAR_ENABLE()) {
                // playersWithBar starts as the bar's current viewers. Each in-range player is
                // either added to the bar or struck off this list, so what remains afterwards are
                // viewers who left the range, and they are removed.
                List<Player> playersWithBar = new ArrayList<>();
                if (oldBossBar != null) {
                    playersWithBar.addAll(oldBossBar.getPlayers());
                    double progress = 0.0;
                    if (time != 0 && fullTime != 0) {
                        progress = (double) time / fullTime;
                    }
                    oldBossBar.setProgress(Math.min(Math.max(progress, 0.0), 1.0));
                    oldBossBar.setTitle(GeneralUtil.getSongTimeString(ConfigData.BOSS_BAR_TEXT(), albumName, time, fullTime));
                }
                String actionBarText = GeneralUtil.getSongTimeString(ConfigData.ACTION_BAR_TEXT(), albumName, time, fullTime);
                Bukkit.getOnlinePlayers().forEach(p -> {
                    // hearing range shrinks as the boosted volume ratio grows
                    double volumeRatio = volume / ConfigData.VOLUME_BOOST();
                    // The world check comes first because Bukkit cannot measure distance between
                    // worlds. For example, volume 3 with boost 10 gives a ratio of 0.3 and a range
                    // of 31 times radius, while a ratio of 0.1 gives 93 times radius.
                    if (p.getWorld().getUID().equals(box.getWorld().getUID()) && p.getLocation().distance(box) <= ((volumeRatio >= 0.3 ? 31 : volumeRatio >= 0.2 ? 62 : 93) * radius)) {
                        if (oldBossBar != null) {
                            if (!playersWithBar.contains(p)) {
                                oldBossBar.addPlayer(p);
                            } else {
                                playersWithBar.remove(p);
                            }
                        }
                        // The action bar goes to every in-range player, whether or not a boss bar
                        // exists.
                        if (ConfigData.ACTION_BAR_ENABLE()) {
                            p.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(actionBarText));
                        }
                    }
                });
                if (oldBossBar != null) {
                    playersWithBar.forEach(oldBossBar::removePlayer);
                }
            }
        }
        if (instance != null) {
            plugin.getInvSession().updatePlayButton(instance, true);
            if (instance.getPocketBox() != null) {
                instance.getPocketBox().spawnParticles();
            }
        }
    }

    /**
     * Starts the three visual cycles and refreshes the play button. Only a non-pocket boombox
     * switches its block model, and the instance's autoplay flag is passed as the lobby selector
     * of changeBoomboxStatus.
     */
    public static void startAllVisualMethodsInPlayer(@Nullable BoomboxInstance instance, boolean isPlaying, @NotNull BoomBox plugin) {
        if (instance != null) {
            instance.getParticle().startCycle();
            instance.getDiscoBall().startCycle();
            instance.getDiscoFloor().startCycle();
            plugin.getInvSession().updatePlayButton(instance, false);
            if (instance.getPocketBox() == null) {
                plugin.getDecorationUtil().changeBoomboxStatus(instance, isPlaying, instance.isAutoPlay());
            }
        }
    }

    /**
     * Reverses startAllVisualMethodsInPlayer: it empties the boss bar's viewers, stops the
     * effects, and sets the block model back to inactive, again only for non-pocket boomboxes.
     */
    public static void stopAllVisualMethodsInPlayer(@Nullable BoomboxInstance instance, @Nullable BossBar oldBossBar, @NotNull BoomBox plugin) {
        if (oldBossBar != null) {
            oldBossBar.removeAll();
        }
        if (instance != null) {
            instance.getParticle().removeParticles();
            instance.getDiscoBall().removeStand();
            instance.getDiscoFloor().removeFloor();
            plugin.getInvSession().updatePlayButton(instance, false);
            if (instance.getPocketBox() == null) {
                plugin.getDecorationUtil().changeBoomboxStatus(instance, false, instance.isAutoPlay());
            }
        }
    }
}
