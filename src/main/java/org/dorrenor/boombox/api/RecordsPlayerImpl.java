/*
 * Plays one vanilla record sound for a single boombox, either to a bound player or at a location,
 * and tracks progress with a counter that goes up once per task cycle. play() fires the record
 * sound once and schedules a task that advances ticks, refreshes the boss bar and visuals through
 * GeneralUtil, and stops itself when the record's duration is reached. Changing the player, volume
 * or acceleration while playing, or the location of a box that is not a pocket box, cuts the sound
 * and restarts from the start. nextSong() and previousSong() walk the record list cyclically, and
 * a finished record does not start the next one.
 */
package org.dorrenor.boombox.api;

import com.github.Dorrenor.boomboxapi.api.RecordsPlayerAPI;
import com.github.Dorrenor.boomboxapi.enums.ERecords;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.SoundCategory;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.dorrenor.basicutils.BasicUtils;
import org.dorrenor.basicutils.cycles.CycleTask;
import org.dorrenor.basicutils.cycles.SchedulerAdapter;
import org.dorrenor.boombox.BoomBox;
import org.dorrenor.boombox.configs.ConfigData;
import org.dorrenor.boombox.instances.BoomboxInstance;
import org.dorrenor.boombox.utils.GeneralUtil;

public class RecordsPlayerImpl implements RecordsPlayerAPI {

    private BoomBox plugin;

    private BoomboxInstance  boomboxInstance;

    /**
     * Record duration from ERecords. At acceleration 1 the task period is 20 server ticks, so one
     * tick is one second, which is why the getters return these counts as seconds.
     */
    private int fullTicks = 0;
    private int ticks = 0;

    private CycleTask taskID;

    private ERecords record;
    private List<ERecords> recordsToPlay = new LinkedList<>();
    private Location locToPlay;
    private Player playerToPlay;

    /**
     * Passed as the pitch to playSound, and used as the divisor of the task period.
     */
    private float acceleration = 1f;
    /**
     * Volume already scaled by the boost; it starts at the boost, which is 100 percent.
     */
    private float volume = ConfigData.VOLUME_BOOST();

    private BossBar bossBar;

    public RecordsPlayerImpl(BoomBox plugin){
        this.plugin = plugin;
    }

    @Override
    public int getFullTimeInSeconds() {
        return fullTicks;
    }

    @Override
    public int getTimeInSeconds() {
        return ticks;
    }

    @Override
    public boolean isPlaying() {
        return taskID != null;
    }

    @Override
    public @Nullable UUID getBoomboxInstanceUUID() {
        return boomboxInstance == null ? null : boomboxInstance.getUUID();
    }

    @Override
    public RecordsPlayerAPI setBoomboxInstanceUUID(@Nullable UUID uuid) {
        if(uuid == null){
            boomboxInstance = null;
            return this;
        }
        boomboxInstance = plugin.getSqlConnection().getBoombox(uuid);
        if(boomboxInstance == null) boomboxInstance = plugin.getPocketBoxHandler().getBoombox(uuid);
        return this;
    }

    @Override
    public @Nullable ERecords getCurrentSong() {
        return record;
    }

    @Override
    public RecordsPlayerAPI setCurrentSong(@Nullable ERecords record) {
        stop(isPlaying());
        if(record == null) return this;
        this.record = record;
        this.fullTicks = record.getDuration();
        this.ticks = 0;
        if(bossBar != null) {
            bossBar.setTitle(GeneralUtil.getSongTimeString(ConfigData.BOSS_BAR_TEXT(), GeneralUtil.getRecordDisplayName(record), 0, fullTicks));
            bossBar.setProgress(0);
        }
        return this;
    }

    @Override
    public RecordsPlayerAPI setSongsToList(@NotNull List<ERecords> records) {
        // The given list is kept by reference, not copied, so later changes the caller makes to it
        // change the queue; null becomes an empty list.
        this.recordsToPlay = records == null ? new ArrayList<>(): records;
        return this;
    }

    @Override
    public RecordsPlayerAPI addSongToList(@NotNull ERecords record) {
        // Null records and records already in the list are ignored.
        if(record == null || recordsToPlay.contains(record)) return this;
        recordsToPlay.add(record);
        return this;
    }

    @Override
    public RecordsPlayerAPI removeSongFromList(int recordID) {
        recordsToPlay.removeIf(record -> record.getID() == recordID);
        return this;
    }

    @Override
    public RecordsPlayerAPI setLocToPlay(@Nullable Location loc) {
        boolean restart = isPlaying() && (boomboxInstance == null || boomboxInstance.getPocketBox() == null);
        // The sound is cut around the old location before it is replaced. stop() zeroes ticks, so
        // play() restarts the record from the beginning.
        if(restart) stop(true);
        this.locToPlay = loc;
        if(restart) play();
        return this;
    }

    @Override
    public @Nullable Player getPlayerToPlay() {
        return this.playerToPlay;
    }

    @Override
    public RecordsPlayerAPI setPlayerToPlay(@Nullable Player player) {
        // Always calls stop(true), so the old player's sound is cut; playback restarts only if it
        // was running.
        boolean isPlaying = isPlaying();
        stop(true);
        this.playerToPlay = player;
        if(isPlaying){
            play();
        }
        return this;
    }

    @Override
    public RecordsPlayerAPI setAcceleration(int percent) {
        // Maps the distance from 100 percent to a pitch: 100 gives 2 - 0 = 2, 50 or 150 give 2 -
        // 0.5 = 1.5, and 300 gives a deviation of 2, so 1.5 - 1 = 0.5. A running record restarts
        // at once with the new period.
        float deviation = Math.abs((percent - 100) / 100f);
        this.acceleration = deviation <= 1 ? 2 - deviation : 1.5f - (0.5f * deviation);
        if(isPlaying()) play();
        return this;
    }

    @Override
    public RecordsPlayerAPI setVolume(int percent) {
        // This is stored as a fraction of the configured boost, and playback restarts to apply it.
        // The sound is cut first, within the radius of the old volume.
        boolean isPlaying = isPlaying();
        if(isPlaying) stop(true);
        this.volume = (percent / 100f) * ConfigData.VOLUME_BOOST();
        if(isPlaying) play();
        return this;
    }

    @Override
    public @Nullable BossBar getBossBar() {
        return this.bossBar;
    }

    @Override
    public RecordsPlayerAPI setBossBar(@Nullable BossBar bossBar) {
        if(!ConfigData.BOSS_BAR_ENABLE()) return this;
        if(this.bossBar != null) this.bossBar.removeAll();
        this.bossBar = bossBar;
        return this;
    }

    @Override
    public boolean nextSong() {
        // Cyclic: with three records and the current one at index 2, (2 + 1) % 3 = 0. A record
        // that is not in the list gives index 0.
        if(recordsToPlay.isEmpty()) return false;

        int index = record == null ? 0 : (recordsToPlay.indexOf(record) + 1) % recordsToPlay.size();

        setCurrentSong(recordsToPlay.get(index));
        play();
        return true;
    }

    @Override
    public boolean previousSong() {
        if(recordsToPlay.isEmpty()) return false;

        // Adding the size keeps the index non-negative: the current record at index 0 of 3 gives
        // (0 - 1 + 3) % 3 = 2, and no record picks the last one.
        int index = record == null ? recordsToPlay.size() - 1
                : (recordsToPlay.indexOf(record) - 1 + recordsToPlay.size()) % recordsToPlay.size();

        setCurrentSong(recordsToPlay.get(index));
        play();
        return true;
    }

    @Override
    public void play(){
        // Every call force-stops any running playback and starts the record from the beginning
        // with ticks at 0.
        stop(isPlaying());
        if(record == null) return;
        if(playerToPlay != null){
            if(boomboxInstance != null && boomboxInstance.getPocketBox() != null) {
                // On non-legacy servers a pocket box's sound is emitted from the player entity
                // itself; legacy servers use the player's current location instead.
                if (!BasicUtils.getVersionControl().isLegacy())
                    playerToPlay.playSound(playerToPlay, record.getSound(), SoundCategory.RECORDS, volume, acceleration);
                else playerToPlay.playSound(playerToPlay.getLocation(), record.getSound(), SoundCategory.RECORDS, volume, acceleration);
            }else{
                playerToPlay.playSound(playerToPlay.getLocation(), record.getSound(), SoundCategory.RECORDS, volume, acceleration);
            }

        } else if(locToPlay != null){
            locToPlay.getWorld().playSound(locToPlay, record.getSound(), SoundCategory.RECORDS, volume, acceleration);
        }
        // The period is 20 / acceleration server ticks, truncated: acceleration 2 gives 10 and 0.5
        // gives 40.
        taskID = SchedulerAdapter.scheduleSyncRepeatingTask(() -> {
            if(record == null) {
                stop(true);
                return;
            }
            ticks++;

            GeneralUtil.handleBasicMethodsInPlayer(locToPlay, boomboxInstance, bossBar, GeneralUtil.getRecordDisplayName(record),
                    getTimeInSeconds(), getFullTimeInSeconds(), volume, volume, plugin);

            // A finished record is stopped without force, so no stopSound is sent, and the next
            // record is not started.
            if(ticks >= fullTicks) {
                stop(false);
            }
        }, 1, (int) (20f / acceleration));
        GeneralUtil.startAllVisualMethodsInPlayer(boomboxInstance, true, plugin);
    }

    @Override
    public void stop(boolean force) {
        // Reset even when idle, which is what makes a later play() start from the beginning.
        ticks = 0;
        if(isPlaying()) {
            taskID.cancelTask();
            taskID = null;
            GeneralUtil.stopAllVisualMethodsInPlayer(boomboxInstance, bossBar, plugin);
            // Force cuts the sound that clients still hear: the bound player's, or that of every
            // player within a cube reaching 31 × volume blocks from the location.
            if(force) {
                if (playerToPlay != null) {
                    playerToPlay.stopSound(record.getSound(), SoundCategory.RECORDS);
                }
                else if (locToPlay != null) {
                    double vol = 31f * volume;
                    locToPlay.getWorld().getNearbyEntities(locToPlay, vol, vol, vol).forEach(e -> {
                        if (e == null) return;
                        if (e instanceof Player) {
                            ((Player) e).stopSound(record.getSound(), SoundCategory.RECORDS);
                        }
                    });
                }
            }
        }
    }

}
