/*
 * Plays one song at a time for a boombox and tracks its progress. A song starts either on a player
 * or at a world location. A repeating scheduled task then counts seconds, keeps the boss bar and
 * visuals current through GeneralUtil, records one audition, and ends the song or moves to the
 * next one. A replaceable queue backs next, previous and autoplay. Setters that change the target,
 * pitch or volume of a running song stop it and call play() again, so the task period and sound
 * match the new values. A non-null taskID is the only sign of playing; stop() clears it and resets
 * the progress counters.
 */
package org.dorrenor.boombox.api;

import com.github.Dorrenor.boomboxapi.api.SoundPlayerAPI;
import com.github.Dorrenor.boomboxapi.instances.BoomboxSong;

import java.util.ArrayList;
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

public class SoundPlayerImpl implements SoundPlayerAPI {
    private BoomBox plugin;
    private BoomboxInstance boomboxInstance;
    /**
     * Both count song seconds. fullTicks is the song length, and ticks goes up by one on each run
     * of the task. With a higher acceleration the task runs more often, so a counted second passes
     * in fewer server ticks.
     */
    private int fullTicks = 0;
    private int ticks = 0;
    /**
     * Set by play() and cleared by stop(). isPlaying() checks only this field.
     */
    private CycleTask taskID;
    private BoomboxSong currentSong;
    private List<BoomboxSong> songsToPlay = new ArrayList<>();
    private Location locToPlay;
    private Player playerToPlay;
    /**
     * Passed to playSound as the pitch, and also used to derive the task period in play().
     */
    private float acceleration = 1f;
    /**
     * Starts at the config boost, the same value setVolume(100) would give.
     */
    private float volume = ConfigData.VOLUME_BOOST();
    private boolean isAutoPlay = false;
    private boolean isAuditions = false;
    /**
     * Keeps an audition to one per playback. stop() clears it, so a restarted song can count
     * again.
     */
    private boolean auditionAdded = false;
    private BossBar bossBar;

    public SoundPlayerImpl(BoomBox plugin) {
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
    public SoundPlayerAPI setBoomboxInstanceUUID(@Nullable UUID uuid) {
        if(uuid == null) {
            this.boomboxInstance = null;
            return this;
        }
        // Looks for a placed boombox first and falls back to pocket boxes. The field stays null if
        // neither knows the UUID.
        this.boomboxInstance = this.plugin.getSqlConnection().getBoombox(uuid);
        if( this.boomboxInstance == null )
            this.boomboxInstance = this.plugin.getPocketBoxHandler().getBoombox(uuid);
        return this;
    }
    @Override
    public @Nullable BoomboxSong getCurrentSong() {
        return currentSong;
    }
    @Override
    public SoundPlayerAPI setCurrentSong(@Nullable BoomboxSong currentSong) {
        // A running song is silenced before the switch. A null argument still stops playback but
        // returns here, so the previous song stays as current.
        this.stop(this.isPlaying());
        if( currentSong == null ) return this;
        this.currentSong = currentSong;
        this.fullTicks = this.currentSong.getCustomOggSoundLength();
        this.ticks = 0;
        this.auditionAdded = false;
        if(this.bossBar != null) {
            this.bossBar.setTitle(GeneralUtil.getSongTimeString(ConfigData.BOSS_BAR_TEXT(), this.currentSong.getName(),
                    0, this.getFullTimeInSeconds()));
            this.bossBar.setProgress(0);
        }
        return this;
    }
    @Override
    public SoundPlayerAPI setSongsToList(@NotNull List<BoomboxSong> list) {
        // A non-null list is kept by reference, not copied, so later changes the caller makes to
        // it change this queue too.
        this.songsToPlay = list == null ? new ArrayList<>() : list;
        return this;
    }
    @Override
    public SoundPlayerAPI addSongToList(@NotNull BoomboxSong song) {
        // Removing by ID first keeps IDs unique in the queue. A song that is already queued moves
        // to the end.
        this.removeSongFromList(song.getID());
        this.songsToPlay.add( song );
        return this;
    }
    @Override
    public SoundPlayerAPI removeSongFromList(@NotNull String id) {
        if(id == null) return this;
        this.songsToPlay.removeIf(song -> song.getID().equals(id));
        return this;
    }
    @Override
    public SoundPlayerAPI setLocToPlay(@Nullable Location locToPlay) {
        //a pocket boombox is not restarted when its location changes
        boolean restart = this.isPlaying() && ( this.boomboxInstance == null || this.boomboxInstance.getPocketBox() == null );
        // The sound is cut around the old place before it changes. play() restarts the song from
        // second zero at the new place, because stop() resets the counter.
        if( restart ) this.stop(true);
        this.locToPlay = locToPlay;
        if( restart ) this.play();
        return this;
    }
    @Override
    public @Nullable Player getPlayerToPlay() {
        return playerToPlay;
    }
    @Override
    public SoundPlayerAPI setPlayerToPlay(@Nullable Player playerToPlay) {
        this.playerToPlay = playerToPlay;
        if( this.isPlaying() ) this.play();
        return this;
    }
    @Override
    public SoundPlayerAPI setAcceleration(int percent) {
        float deviation = Math.abs( (percent - 100) / 100f);
        // Example: 100 gives deviation 0 and 2.0; 50 gives 1.5; 0 and 200 both give 1.0; 300 gives
        // deviation 2 and 0.5.
        this.acceleration = deviation <= 1 ? (2 - deviation) : 1.5f - 0.5f*deviation;
        if( this.isPlaying() ) this.play();
        return this;
    }
    @Override
    public SoundPlayerAPI setVolume(int percent) {
        // Example: percent 50 with a boost of 2.0 gives a volume of 1.0.
        // The sound is cut first, within the radius of the old volume.
        boolean isPlaying = this.isPlaying();
        if( isPlaying ) this.stop(true);
        this.volume = (percent / 100f) * ConfigData.VOLUME_BOOST();
        if( isPlaying ) this.play();
        return this;
    }
    @Override
    public boolean isAutoPlay() {
        return isAutoPlay;
    }
    @Override
    public SoundPlayerAPI enableAutoPlay(boolean autoPlay) {
        this.isAutoPlay = autoPlay;
        return this;
    }
    @Override
    public boolean isAuditions() {
        return isAuditions;
    }
    @Override
    public SoundPlayerAPI enableAuditions(boolean auditions) {
        this.isAuditions = auditions;
        return this;
    }
    @Override
    public @Nullable BossBar getBossBar() {
        return this.bossBar;
    }
    @Override
    public SoundPlayerAPI setBossBar(@Nullable BossBar bossBar) {
        // With the boss bar off in config the call is ignored, and the old bar stays in place.
        if( !ConfigData.BOSS_BAR_ENABLE() ) return this;
        // The old bar is emptied of viewers before it is replaced, so nobody keeps seeing it.
        if( this.bossBar != null ) this.bossBar.removeAll();
        this.bossBar = bossBar;
        return this;
    }

    @Override
    public boolean nextSong() {
        if( songsToPlay.isEmpty() ) return false;
        // A current song that is not in the queue gives indexOf -1, so playback starts at index 0.
        // The last index wraps to 0.
        int newSongIndex = this.currentSong == null ? 0 : (songsToPlay.indexOf(this.currentSong) + 1) % songsToPlay.size();
        this.setCurrentSong(songsToPlay.get(newSongIndex));
        this.play();
        return true;
    }
    @Override
    public boolean previousSong() {
        if( songsToPlay.isEmpty() ) return false;
        // Example with 3 songs: index 0 gives (0 - 1 + 3) % 3 = 2, the last song. A missing
        // current song gives (-2 + 3) % 3 = 1.
        int newSongIndex = this.currentSong == null ? songsToPlay.size() - 1 : ( songsToPlay.indexOf(this.currentSong) - 1 + songsToPlay.size() ) % songsToPlay.size();
        this.setCurrentSong(songsToPlay.get(newSongIndex));
        this.play();
        return true;
    }
    @Override
    public void play() {
        // Cancels any running task first, so two repeating tasks never count the same song.
        this.stop(this.isPlaying());
        if( this.currentSong == null ) return;
        if( playerToPlay != null ) {
            // For a pocket box on newer versions the sound is played on the player entity, which
            // lets it follow them. On legacy versions it is played at their current position.
            if( this.boomboxInstance != null && this.boomboxInstance.getPocketBox() != null ) {
                if( !BasicUtils.getVersionControl().isLegacy() )
                    playerToPlay.playSound(playerToPlay, this.currentSong.getCustomOggSoundName(), SoundCategory.RECORDS, this.volume, this.acceleration);
                else
                    playerToPlay.playSound(playerToPlay.getLocation(), this.currentSong.getCustomOggSoundName(), SoundCategory.RECORDS, this.volume, this.acceleration);
            } else { //стоковый биум должен проигрывать у текущего игрока музыку
                playerToPlay.playSound(playerToPlay.getLocation(), this.currentSong.getCustomOggSoundName(), SoundCategory.RECORDS, this.volume, this.acceleration);
            }
        } else if( locToPlay != null ) {
            // With no player set, the sound plays at the location for everyone nearby. With
            // neither a player nor a location, only the task runs.
            locToPlay.getWorld().playSound(locToPlay, this.currentSong.getCustomOggSoundName(), SoundCategory.RECORDS, this.volume, this.acceleration);
        }
        // Period is (int)(20 / acceleration) server ticks: 2.0 gives 10, 1.5 gives 13 and 0.5
        // gives 40.
        this.taskID = SchedulerAdapter.scheduleSyncRepeatingTask(() -> {
            if( currentSong == null ) {
                this.stop(true);
                return;
            }
            this.ticks++;
            GeneralUtil.handleBasicMethodsInPlayer(this.locToPlay, this.boomboxInstance, this.bossBar, this.currentSong.getName(),
                    this.getTimeInSeconds(), this.getFullTimeInSeconds(), this.volume, this.volume, this.plugin);
            // Example: with a 100-second song the audition is added when ticks reaches 21. A
            // length of 0 makes the ratio infinite, and the end check below stops the song on the
            // first run.
            if( !this.auditionAdded && this.isAuditions && ((this.ticks / (double)this.fullTicks) > 0.2) ) {
                this.currentSong.addAuditions();
                this.plugin.getSqlConnection().updateSongStats(this.currentSong);
                this.auditionAdded = true;
            }
            // The sound ends on its own at this point, so only the task and visuals are stopped.
            // With autoplay on and songs in the list, the next song starts.
            if (this.ticks >= this.fullTicks) {
                this.stop(false);
                if( this.isAutoPlay ) this.nextSong();
            }
        }, 1, (int)(20 / this.acceleration));
        GeneralUtil.startAllVisualMethodsInPlayer(this.boomboxInstance, true, this.plugin);
    }
    @Override
    public void stop(boolean stopSounds) {
        // Counters reset even when nothing is playing, so any caller that stops first restarts the
        // song from zero.
        this.ticks = 0;
        this.auditionAdded = false;
        if( !this.isPlaying() ) return;
        this.taskID.cancelTask();
        this.taskID = null;
        GeneralUtil.stopAllVisualMethodsInPlayer(this.boomboxInstance, this.bossBar, this.plugin);
        // The task and visuals are already stopped at this point. The sound itself is cut only
        // when stopSounds is true.
        if( !stopSounds ) return;
        if( playerToPlay != null )
            playerToPlay.stopSound(this.currentSong.getCustomOggSoundName(), SoundCategory.RECORDS);
        else if( locToPlay != null ) {
            // Example: volume 1.0 clears players within 31 blocks on each axis, and volume 2.0
            // within 62.
            double distanceVanilla = 31 * this.volume;
            locToPlay.getWorld().getNearbyEntities(this.locToPlay, distanceVanilla, distanceVanilla, distanceVanilla).
                            forEach(entity -> {
                                if(entity != null && entity instanceof Player)
                                    ((Player)entity).stopSound(this.currentSong.getCustomOggSoundName(), SoundCategory.RECORDS);
                            });
        }
    }

    @Override
    public void stopAndClear() {
        // Stops while currentSong is still set, because cutting the sound needs its sound name.
        this.stop(true);
        this.fullTicks = 0;
        this.ticks = 0;
        this.currentSong = null;
        this.songsToPlay = new ArrayList<>();
        this.isAutoPlay = false;
        this.isAuditions = false;
    }
}
