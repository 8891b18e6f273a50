/*
 * Runs a shared radio that plays a queue of note-block songs to many boomboxes at once, one song
 * tick per scheduler run. Each box registers under one UUID through setLocToPlay, setPlayerToPlay,
 * setVolume, setBossBar and setBoomboxInstance, and every per-box map uses that key. addSongToList
 * starts playback when idle. play() schedules the repeating task that sounds notes, updates boss
 * bars, action bars and inventory buttons, and at song end either runs a five-second pause cycle
 * or moves on to the next queued song. stop() halts both tasks but keeps the queue and the
 * registered boxes, while reload() may clear them.
 */
package org.dorrenor.boombox.api;

import com.github.Dorrenor.boomboxapi.instances.BoomboxSong;
import com.github.Dorrenor.boomboxapi.instances.Note;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.dorrenor.basicutils.cycles.CycleTask;
import org.dorrenor.basicutils.cycles.SchedulerAdapter;
import org.dorrenor.basicutils.utils.PlayerUtil;
import org.dorrenor.boombox.BoomBox;
import org.dorrenor.boombox.configs.ConfigData;
import org.dorrenor.boombox.instances.BoomboxInstance;
import org.dorrenor.boombox.utils.GeneralUtil;

public class RadioPlayer {

    private BoomBox plugin;

    /**
     * Song length in song ticks, taken from the NBS song in setCurrentSong; stop() sets it back to
     * 0.
     */
    private int fullTicks = 0;
    /**
     * Song ticks played so far; play() compares it with each note's tick and advances it once per
     * run.
     */
    private int ticks = 0;

    /**
     * Repeating playback task; it is non-null only while a song is sounding.
     */
    private CycleTask taskID;
    /**
     * Repeating one-second task that runs between tracks; it is non-null only during that pause,
     * and isPlaying() counts it as playing.
     */
    private CycleTask pauseCycleID;

    /**
     * Seconds elapsed in the between-track pause, from 0 to 5; stop() resets it.
     */
    private int pauseTick = 0;

    private BoomboxSong currentSong;
    private List<BoomboxSong> songsToPlay = new ArrayList<>();

    /**
     * Decides which boxes hear notes and pause sounds; bars and action bars also use these
     * locations to work out range.
     */
    private Map<UUID, Location> locsList = new HashMap<>();
    /**
     * Boxes bound to a player are heard only by that player, while the others play into the world
     * at their location.
     */
    private Map<UUID, Player> playersList = new HashMap<>();

    /**
     * Per-box volume, already multiplied by the volume boost; a missing entry falls back to the
     * boost itself, which is 100 percent.
     */
    private Map<UUID, Float> volumeList = new HashMap<>();
    private Map<UUID, BossBar> bossBars = new HashMap<>();
    private Map<UUID, BoomboxInstance> boomboxes = new HashMap<>();

    public RadioPlayer(BoomBox plugin) {
        this.plugin = plugin;
    }

    /**
     * Seconds = speed × song ticks / 20, cast to int before an integer division: speed 2 and 600
     * ticks give 1200 / 20 = 60. play() uses the speed as the scheduler period, so it counts
     * server ticks per song tick.
     */
    public int getFullTimeInSeconds(){
        if(currentSong == null || currentSong.getNbsSong() == null) return 0;
        return (int) (currentSong.getNbsSong().getSpeed() * fullTicks) / 20;
    }

    /**
     * Same formula as the full time, but over the ticks already played; the boss bar and action
     * bar show this value.
     */
    public int getTimeInSeconds(){
        if(currentSong == null || currentSong.getNbsSong() == null) return 0;
        return (int) (currentSong.getNbsSong().getSpeed() * ticks) / 20;
    }

    public int getPauseTick(){
        return pauseTick;
    }

    public boolean isPlaying(){
        return taskID != null || pauseCycleID != null;
    }

    public boolean isOnPause() { return pauseCycleID != null; }

    public boolean isPlaying(@NotNull UUID uuid){
        return locsList.containsKey(uuid);
    }

    public @Nullable BoomboxSong getCurrentSong(){
        return currentSong;
    }

    /**
     * Stops anything running first, so a null song leaves the radio stopped with currentSong
     * unchanged. Otherwise it resets the counters, shows 0 seconds on every boss bar and starts
     * play().
     */
    private RadioPlayer setCurrentSong(@Nullable BoomboxSong song){
        stop();
        if(song == null) return this;
        this.currentSong = song;
        this.fullTicks = song.getNbsSong().getLength();
        this.ticks = 0;
        for(Map.Entry<UUID, BossBar> bar : bossBars.entrySet()) {
            bar.getValue().setTitle(GeneralUtil.getSongTimeString(ConfigData.BOSS_BAR_TEXT(), song.getName(), 0, getFullTimeInSeconds()));
            bar.getValue().setProgress(0);
        }
        play();
        return this;
    }

    /**
     * Any queued song with the same ID is dropped first, so adding a song again moves it to the
     * end of the queue. Playback starts only when neither a song nor a pause is running.
     */
    public RadioPlayer addSongToList(@NotNull BoomboxSong song) {
        if(!ConfigData.RADIO_ENABLE()) return this;
        removeSongFromList(song.getID());
        songsToPlay.add(song);
        if(!isPlaying()) setCurrentSong(song);
        return this;
    }

    /**
     * Songs are matched by ID. If the running song is removed while others remain, it keeps
     * playing; at the next switch indexOf gives -1 and the queue restarts at index 0. Emptying the
     * queue stops playback.
     */
    public RadioPlayer removeSongFromList(@NotNull String songID) {
        if(!ConfigData.RADIO_ENABLE()) return this;
        songsToPlay.removeIf(song -> song.getID().equals(songID));
        if(songsToPlay.isEmpty()) stop();
        return this;
    }

    /**
     * A null location removes the box from note playback but leaves its other per-box entries in
     * place.
     */
    public RadioPlayer setLocToPlay(@NotNull UUID uuid, @Nullable Location loc) {
        if(!ConfigData.RADIO_ENABLE()) return this;
        if(loc != null) locsList.put(uuid, loc);
        else locsList.remove(uuid);
        return this;
    }

    /**
     * A null player makes the box play into the world again instead of to one player.
     */
    public RadioPlayer setPlayerToPlay(@NotNull UUID uuid, @Nullable Player player) {
        if(!ConfigData.RADIO_ENABLE()) return this;
        if(player != null) playersList.put(uuid, player);
        else playersList.remove(uuid);
        return this;
    }

    /**
     * Not gated by RADIO_ENABLE. 50 percent stores 0.5 × VOLUME_BOOST; play() later divides by the
     * boost again to get 0.5 back when it picks the hearing range.
     */
    public RadioPlayer setVolume(@NotNull UUID uuid, int percent) {
        this.volumeList.put(uuid, (percent / 100f) * ConfigData.VOLUME_BOOST());
        return this;
    }

    /**
     * Visuals start at once, even when no song is playing; play() starts them again for all boxes
     * each time a song begins.
     */
    public RadioPlayer setBoomboxInstance(@NotNull BoomboxInstance bi){
        boomboxes.put(bi.getUUID(), bi);
        GeneralUtil.startAllVisualMethodsInPlayer(bi, true, plugin);
        return this;
    }

    public @Nullable BossBar getBossBar(@NotNull UUID uuid) {
        return this.bossBars.get(uuid);
    }

    /**
     * Players on the bar being replaced are removed from it first, so they stop seeing it. The
     * call is ignored while boss bars or the radio are disabled.
     */
    public RadioPlayer setBossBar(@NotNull UUID uuid, @Nullable BossBar bossBar) {
        if(!ConfigData.BOSS_BAR_ENABLE() || !ConfigData.RADIO_ENABLE()) return this;
        BossBar bar = bossBars.get(uuid);
        if(bar != null) bar.removeAll();
        if(bossBar != null) {
            bossBars.put(uuid, bossBar);
        } else {
            bossBars.remove(uuid);
        }
        return this;
    }

    /**
     * The index wraps around: with three songs and the current one at index 2, (2 + 1) % 3 = 0. A
     * current song missing from the queue gives -1 + 1 = 0.
     */
    private void switchToNextSong() {
        if(songsToPlay.isEmpty() || !ConfigData.RADIO_ENABLE()) return;

        int index = currentSong == null ? 0 : (songsToPlay.indexOf(currentSong) + 1) % songsToPlay.size();

        setCurrentSong(songsToPlay.get(index));
    }

    private void play(){
        // Speed is truncated to a whole number of server ticks and raised to at least 1, because a
        // period of 0 cannot be scheduled as a repeat.
        int period = (int) currentSong.getNbsSong().getSpeed();
        if(period < 1) period = 1;
        taskID = SchedulerAdapter.scheduleSyncRepeatingTask(() -> {

            // Each run scans all notes of the song and plays those whose tick equals the current
            // tick. volumeMap is overwritten for each note, so after the loop it holds the last
            // scanned note's volume times each box's volume; the range checks here and in the
            // pause cycle read it.
            Map<UUID, Float> volumeMap = new HashMap<>();
            for(List<Note> notes : currentSong.getNbsSong().getNotes().values()){
                for(Note note : notes){
                    for(Map.Entry<UUID, Float> volumes : volumeList.entrySet()){
                        volumeMap.put(volumes.getKey(), note.getVolume() * volumes.getValue());
                    }
                    if(note.getTick() == ticks) playNote(note);
                }
            }

            // Advanced after the notes are played, so the first run plays tick 0.
            ticks++;

            for(Map.Entry<UUID, BossBar> bar : bossBars.entrySet()){
                BossBar bossBar = bar.getValue();
                if(bossBar == null) continue;
                int time = getTimeInSeconds(), fullTime = getFullTimeInSeconds();
                double progress = 0;
                if (time != 0 && fullTime != 0) progress = (double) time / fullTime;

                // Clamped to 0..1 because Bukkit boss bars reject progress outside that range.
                bossBar.setProgress(Math.min(Math.max(progress, 0), 1));
                bossBar.setTitle(GeneralUtil.getSongTimeString(ConfigData.BOSS_BAR_TEXT(), currentSong.getName(), time, fullTime));

                // A copy of the current viewers. Players in range are added, or struck from the
                // copy if they already watch, and whoever is left in the copy is out of range and
                // removed from the bar.
                List<Player> players = new ArrayList<>(bossBar.getPlayers());
                for(Map.Entry<UUID, Location> loc : locsList.entrySet()) {
                    // Each box's bar goes to the players in range of that box only.
                    if(!loc.getKey().equals(bar.getKey())) continue;
                    Location location = loc.getValue();
                    Bukkit.getOnlinePlayers().forEach(p -> {
                        float volume = volumeList.getOrDefault(loc.getKey(), ConfigData.VOLUME_BOOST()) / ConfigData.VOLUME_BOOST();
                        // Range is 31 blocks when the box volume is at least 0.3 of the boost, 62
                        // from 0.2 and 93 below that, times volumeMap's value. A box at 25 percent
                        // gives 0.25, so 62. Players in another world never count.
                        if (p.getWorld().getUID().equals(location.getWorld().getUID()) &&
                                p.getLocation().distance(location) <= (volume >= 0.3f ? 31 : volume >= 0.2f ? 62 : 93) * volumeMap.getOrDefault(loc.getKey(), ConfigData.VOLUME_BOOST())) {
                            if (!players.contains(p)) {
                                bossBar.addPlayer(p);
                            } else {
                                players.remove(p);
                            }
                        }
                    });
                }

                players.forEach(bossBar::removePlayer);
            }

            // Sent per box, so a player in range of two boxes receives the text twice in the same
            // run.
            if(ConfigData.ACTION_BAR_ENABLE()){
                int time = getTimeInSeconds(), fullTime = getFullTimeInSeconds();
                String actionBarText = GeneralUtil.getSongTimeString(ConfigData.ACTION_BAR_TEXT(), currentSong.getName(), time, fullTime);
                for(Map.Entry<UUID, Location> loc : locsList.entrySet()) {
                    Location location = loc.getValue();
                    Bukkit.getOnlinePlayers().forEach(p -> {
                        float volume = volumeList.getOrDefault(loc.getKey(), ConfigData.VOLUME_BOOST()) / ConfigData.VOLUME_BOOST();
                        if (p.getWorld().getUID().equals(location.getWorld().getUID()) &&
                                p.getLocation().distance(location) <= (volume >= 0.3f ? 31 : volume >= 0.2f ? 62 : 93) * volumeMap.getOrDefault(loc.getKey(), ConfigData.VOLUME_BOOST())) {
                            p.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(actionBarText));
                        }
                    });
                }
            }

            // Keeps each box's inventory play button current and spawns pocket-box particles on
            // every run.
            boomboxes.values().forEach(bi -> {
                this.plugin.getInvSession().updatePlayButton(bi, true);
                if(bi.getPocketBox() != null){
                    bi.getPocketBox().spawnParticles();
                }
            });

            // stop() zeroes ticks, fullTicks and pauseTick and cancels this task from inside its
            // own run, before the pause cycle or the next song starts.
            if(ticks >= fullTicks) {
                stop();
                if(ConfigData.RADIO_PAUSE_BETWEEN_TRACKS_ENABLE()){
                    // Runs at once and then every 20 server ticks. The runs at pauseTick 0 to 4
                    // show the pause, and the run at 5 cancels the cycle and switches song, so the
                    // pause lasts five seconds.
                    pauseCycleID = SchedulerAdapter.scheduleSyncRepeatingTask(() -> {
                        if(pauseTick == 5) {
                            pauseCycleID.cancelTask();
                            pauseCycleID = null;
                            switchToNextSong();
                            return;
                        }
                        // Uses the same clamp and range rules as playback with a fixed length of 5
                        // seconds: pauseTick 2 gives progress 2 / 5 = 0.4, while pauseTick 0 stays
                        // at 0.
                        int pauseTime = getPauseTick(), pauseFullTime = 5;
                        // Offline listeners are collected and only stopped after the loop, because
                        // stop(UUID) removes entries from locsList, and changing that HashMap
                        // while iterating it would fail.
                        List<UUID> toRemove = new ArrayList<>();
                        for(Map.Entry<UUID, Location> loc : locsList.entrySet()){
                            Location pauseLoc = loc.getValue();
                            if(bossBars.containsKey(loc.getKey())){
                                BossBar bar = bossBars.get(loc.getKey());
                                List<Player> pauseBarPlayers = new ArrayList<>();

                                double progress = 0;
                                if (pauseTime != 0 && pauseFullTime != 0) progress = (double) pauseTime / pauseFullTime;
                                bar.setProgress(Math.min(Math.max(progress, 0), 1));
                                bar.setTitle(GeneralUtil.getSongTimeString(ConfigData.BOSS_BAR_TEXT(), ConfigData.RADIO_ON_PAUSE(), pauseTime, pauseFullTime));

                                pauseBarPlayers.addAll(bar.getPlayers());
                                Bukkit.getOnlinePlayers().forEach(p -> {
                                    float volume = volumeList.getOrDefault(loc.getKey(), ConfigData.VOLUME_BOOST()) / ConfigData.VOLUME_BOOST();
                                    if (p.getWorld().getUID().equals(pauseLoc.getWorld().getUID()) && p.getLocation().distance(pauseLoc) <= (volume >= 0.3f ? 31 : volume >= 0.2f ? 62 : 93) * volumeMap.getOrDefault(loc.getKey(), ConfigData.VOLUME_BOOST())){
                                        if(!pauseBarPlayers.contains(p)){
                                            bar.addPlayer(p);
                                        } else{
                                            pauseBarPlayers.remove(p);
                                        }
                                    }
                                });

                                pauseBarPlayers.forEach(bar::removePlayer);
                            }
                            if(ConfigData.ACTION_BAR_ENABLE()) {
                                String actionBarText = GeneralUtil.getSongTimeString(ConfigData.ACTION_BAR_TEXT(), ConfigData.RADIO_ON_PAUSE(), pauseTime, pauseFullTime);
                                Bukkit.getOnlinePlayers().forEach(p -> {
                                    float volume = volumeList.getOrDefault(loc.getKey(), ConfigData.VOLUME_BOOST()) / ConfigData.VOLUME_BOOST();
                                    if (p.getWorld().getUID().equals(pauseLoc.getWorld().getUID()) && p.getLocation().distance(pauseLoc) <= (volume >= 0.3f ? 31 : volume >= 0.2f ? 62 : 93) * volumeMap.getOrDefault(loc.getKey(), ConfigData.VOLUME_BOOST())) {
                                        p.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(actionBarText));
                                    }
                                });
                            }
                            // Each pause second plays a villager sound at the box, to the bound
                            // player only when one is set.
                            if (playersList.containsKey(loc.getKey())) {
                                Player playerToPlay = playersList.get(loc.getKey());
                                if (PlayerUtil.isPlayerOnline(playerToPlay))
                                    playerToPlay.playSound(pauseLoc, Sound.ENTITY_VILLAGER_AMBIENT, SoundCategory.RECORDS, (volumeList.getOrDefault(loc.getKey(), ConfigData.VOLUME_BOOST())).floatValue(), 1);
                                else
                                    toRemove.add(loc.getKey());
                            } else pauseLoc.getWorld().playSound(pauseLoc, Sound.ENTITY_VILLAGER_AMBIENT, SoundCategory.RECORDS, (volumeList.getOrDefault(loc.getKey(), ConfigData.VOLUME_BOOST())).floatValue(), 1);
                            BoomboxInstance bi = boomboxes.get(loc.getKey());
                            if(bi != null){
                                this.plugin.getInvSession().updatePlayButton(bi, true);
                            }
                        }

                        for (UUID uuid : toRemove) {
                            this.stop(uuid);
                        }
                        pauseTick++;

                    }, 0, 20);
                } else{
                    switchToNextSong();
                }
            }
        }, 1, period);
        // Visuals are started for every registered box right after the task is scheduled.
        boomboxes.values().forEach(bi -> GeneralUtil.startAllVisualMethodsInPlayer(bi,true, plugin));
    }

    /**
     * Halts both tasks and stops every box's visuals, but keeps the queue, currentSong and the
     * registered boxes, so switchToNextSong can carry on from them.
     */
    public void stop(){
        ticks = 0;
        fullTicks = 0;
        pauseTick = 0;
        if(taskID != null) {
            taskID.cancelTask();
            taskID = null;
        }

        if(pauseCycleID != null) {
            pauseCycleID.cancelTask();
            pauseCycleID = null;
            pauseTick = 0;
        }

        boomboxes.forEach((uuid, bi) -> GeneralUtil.stopAllVisualMethodsInPlayer(bi, bossBars.get(uuid), plugin));
    }

    /**
     * Unregisters one box: its visuals stop and it leaves every per-box map, so it no longer hears
     * notes or sees bars.
     */
    public void stop(@NotNull UUID uuid){
        GeneralUtil.stopAllVisualMethodsInPlayer(boomboxes.get(uuid), bossBars.get(uuid), plugin);
        locsList.remove(uuid);
        playersList.remove(uuid);
        volumeList.remove(uuid);
        bossBars.remove(uuid);
        boomboxes.remove(uuid);
    }

    private void playNote(@NotNull Note note){
        // Offline bound players are removed after forEach, because removing them from locsList
        // during the iteration would fail.
        ArrayList<UUID> toRemove = new ArrayList<>();

        locsList.forEach((uuid, location) -> {
            // Volume = note volume × box volume × 2, with the box volume defaulting to the boost.
            float volume = note.getVolume() * (volumeList.getOrDefault(uuid, ConfigData.VOLUME_BOOST())) * 2;
            Player player = playersList.get(uuid);
            if(player != null){
                if(PlayerUtil.isPlayerOnline(player)){
                    player.playSound(location, note.getSound(), SoundCategory.RECORDS, volume, note.getPitch());
                } else {
                    toRemove.add(uuid);
                }

            } else{
                location.getWorld().playSound(location, note.getSound(), SoundCategory.RECORDS, volume, note.getPitch());
            }
        });

        toRemove.forEach(this::stop);
    }

    /**
     * With USE_OGG_SONGS set, only stop() runs and the queue and boxes survive. Otherwise all
     * songs and per-box state are cleared.
     */
    public void reload(){
        stop();
        if(ConfigData.USE_OGG_SONGS()) return;
        currentSong = null;
        songsToPlay.clear();
        locsList.clear();
        playersList.clear();
        volumeList.clear();
        bossBars.clear();
        boomboxes.clear();
    }

}
