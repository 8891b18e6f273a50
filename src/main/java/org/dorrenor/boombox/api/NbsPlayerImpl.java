/*
 * Plays a note-block song from a queue by scheduling a synchronous repeating task. On each run the
 * task plays the notes whose tick equals the counter, advances the counter and refreshes visuals
 * and the boss bar through GeneralUtil. On the last tick it either clears the song or moves to the
 * next one in the queue. taskID doubles as the playing flag, since non-null means a task is
 * scheduled. Callers set a song with setCurrentSong, which stops and rewinds, then call play;
 * nextSong and previousSong do both steps.
 */
package org.dorrenor.boombox.api;

import com.github.Dorrenor.boomboxapi.api.NbsPlayerAPI;
import com.github.Dorrenor.boomboxapi.instances.BoomboxSong;
import com.github.Dorrenor.boomboxapi.instances.Note;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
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

public class NbsPlayerImpl implements NbsPlayerAPI {
    private BoomBox plugin;
    private BoomboxInstance boomboxInstance;
    private int fullTicks = 0, ticks = 0;
    private CycleTask taskID;
    private BoomboxSong currentSong;
    private List<BoomboxSong> songsToPlay = new ArrayList<>();
    private Location locToPlay;
    private Player playerToPlay;
    /**
     * An acceleration of 1 means the period equals the song speed until setAcceleration is called,
     * and setAcceleration(100) yields 2, not 1.
     */
    private float acceleration = 1f, volume = ConfigData.VOLUME_BOOST();
    private boolean isAutoPlay = false, isAuditions = false, auditionAdded = false;
    private BossBar bossBar;

    public NbsPlayerImpl(BoomBox plugin){
        this.plugin = plugin;
    }

    @Override
    public int getFullTimeInSeconds(){
        if(currentSong == null || currentSong.getNbsSong() == null) return 0;
        // Song speed times ticks is truncated to int and then integer-divided by 20; for example,
        // speed 2 and 600 ticks give 60 seconds.
        return (int) (currentSong.getNbsSong().getSpeed() * fullTicks) / 20;
    }

    @Override
    public int getTimeInSeconds(){
        if(currentSong == null || currentSong.getNbsSong() == null) return 0;
        return (int) (currentSong.getNbsSong().getSpeed() * ticks) / 20;
    }

    @Override
    public boolean isPlaying(){
        return taskID != null;
    }

    @Override
    @Nullable
    public UUID getBoomboxInstanceUUID(){
        return boomboxInstance == null ? null : boomboxInstance.getUUID();
    }

    @Override
    public NbsPlayerAPI setBoomboxInstanceUUID(@Nullable UUID uuid){
        if(uuid == null){
            boomboxInstance = null;
            return this;
        }
        // Boomboxes in the SQL store are checked first, then pocket boxes; if neither knows the
        // UUID, the instance stays null.
        boomboxInstance = plugin.getSqlConnection().getBoombox(uuid);
        if(boomboxInstance == null) boomboxInstance = plugin.getPocketBoxHandler().getBoombox(uuid);
        return this;
    }

    @Override
    @Nullable
    public BoomboxSong getCurrentSong(){
        return currentSong;
    }

    @Override
    public NbsPlayerAPI setCurrentSong(@Nullable BoomboxSong currentSong){
        // Stopping first keeps the old task from playing notes of the new song. A null argument
        // stops playback but leaves the previous song set.
        stop();

        if(currentSong == null) return this;
        this.currentSong = currentSong;
        fullTicks = currentSong.getNbsSong().getLength();
        ticks = 0;
        auditionAdded = false;

        if(bossBar != null){
            bossBar.setTitle(GeneralUtil.getSongTimeString(ConfigData.BOSS_BAR_TEXT(), currentSong.getName(), 0, getFullTimeInSeconds()));
            bossBar.setProgress(0);
        }

        return this;
    }

    @Override
    public NbsPlayerAPI setSongsToList(@NotNull List<BoomboxSong> list){
        // The list is kept as given, not copied, so later adds and removes change the caller's
        // list.
        songsToPlay = list == null ? new ArrayList<>() : list;
        return this;
    }

    @Override
    public NbsPlayerAPI addSongToList(@NotNull BoomboxSong song){
        if(song == null) return this;
        // Removing by ID first keeps IDs unique, so re-adding a queued song moves it to the end.
        removeSongFromList(song.getID());
        songsToPlay.add(song);
        return this;
    }

    @Override
    public NbsPlayerAPI removeSongFromList(@NotNull String id){
        if(id == null) return this;
        songsToPlay.removeIf(s -> s.getID().equals(id));
        return this;
    }

    @Override
    public NbsPlayerAPI setLocToPlay(@Nullable Location locToPlay){
        this.locToPlay = locToPlay;
        return this;
    }

    @Override
    @Nullable
    public Player getPlayerToPlay(){
        return playerToPlay;
    }

    @Override
    public NbsPlayerAPI setPlayerToPlay(@Nullable Player playerToPlay){
        this.playerToPlay = playerToPlay;
        return this;
    }

    @Override
    public NbsPlayerAPI removePlayerFromPlay(){
        playerToPlay = null;
        return this;
    }

    @Override
    public NbsPlayerAPI setAcceleration(int percent){
        // Maps the percentage (100 = normal) to a tempo factor used to shorten the tick period
        float deviation = Math.abs((percent - 100) / 100f);
        // deviation is |percent-100|/100, so 100% gives 2, 50% and 150% both give 1.5, 0% gives 1
        // and 300% gives 0.5. A running task is rescheduled with the new period, and ticks is
        // kept, so playback continues from the same point.
        acceleration = deviation <= 1 ? 2 - deviation : 1.5f - (0.5f * deviation);

        if(isPlaying()){
            taskID.cancelTask();
            taskID = null;
            play();
        }
        return this;
    }

    @Override
    public NbsPlayerAPI setVolume(int percent){
        volume = (percent / 100f) * ConfigData.VOLUME_BOOST();
        return this;
    }

    @Override
    public boolean isAutoPlay(){
        return isAutoPlay;
    }

    @Override
    public NbsPlayerAPI enableAutoPlay(boolean isAutoPlay){
        this.isAutoPlay = isAutoPlay;
        return this;
    }

    @Override
    public boolean isAuditions(){
        return isAuditions;
    }

    @Override
    public NbsPlayerAPI enableAuditions(boolean isAuditions){
        this.isAuditions = isAuditions;
        return this;
    }

    @Override
    public BossBar getBossBar(){
        return bossBar;
    }

    @Override
    public NbsPlayerAPI setBossBar(BossBar bossBar){
        // When boss bars are disabled in the config the given bar is ignored; otherwise the
        // previous bar loses all its players before it is replaced.
        if(!ConfigData.BOSS_BAR_ENABLE()) return this;

        if(this.bossBar != null) this.bossBar.removeAll();
        this.bossBar = bossBar;
        return this;
    }

    @Override
    public boolean nextSong(){
        if(songsToPlay.isEmpty()) return false;

        // indexOf returns -1 for a song not in the queue, which wraps to index 0. With three songs
        // and the current one at index 2, the next index is 0.
        int index = currentSong == null ? 0 : (songsToPlay.indexOf(currentSong) + 1) % songsToPlay.size();
        setCurrentSong(songsToPlay.get(index));

        play();
        return true;
    }

    @Override
    public boolean previousSong(){
        if(songsToPlay.isEmpty()) return false;

        // With three songs and the current one at index 0, (0-1+3)%3 gives 2. A current song not
        // in the queue gives (-1-1+3)%3, which is index 1.
        int index = currentSong == null ? songsToPlay.size() - 1 : (((songsToPlay.indexOf(currentSong) - 1) + songsToPlay.size()) % songsToPlay.size());
        setCurrentSong(songsToPlay.get(index));

        play();
        return true;
    }

    @Override
    public void play(){
        stop();

        if(currentSong == null) return;

        // The period in server ticks is the song speed divided by acceleration, with a floor of 1;
        // speed 2 at acceleration 2 gives 1.
        int period = (int) (currentSong.getNbsSong().getSpeed() / acceleration);
        if(period < 1) period = 1;

        taskID = SchedulerAdapter.scheduleSyncRepeatingTask(() -> {
            if(currentSong == null){
                stop();
                return;
            }

            float v = volume;
            for(List<Note> list : currentSong.getNbsSong().getNotes().values()){
                for(Note n : list){
                    v = n.getVolume() * volume;
                    if(n.getTick() != ticks) continue;
                    playNote(n);
                }
            }

            ticks++;

            GeneralUtil.handleBasicMethodsInPlayer(locToPlay, boomboxInstance, bossBar, currentSong.getName(), getTimeInSeconds(), getFullTimeInSeconds(), volume, v, plugin);

            // An audition is counted once playback passes 20% of the length, for example at tick
            // 101 of 500, and the song stats are written back through the SQL connection.
            if(!auditionAdded && isAuditions && ticks / (fullTicks * 1D) > 0.2){
                currentSong.addAuditions();
                plugin.getSqlConnection().updateSongStats(currentSong);
                auditionAdded = true;
            }

            if(ticks < fullTicks) return;

            stop();

            fullTicks = 0;
            ticks = 0;

            // nextSong runs inside the finished task after stop has cancelled it, and it schedules
            // a fresh task.
            if(!isAutoPlay || songsToPlay.isEmpty()){
                currentSong = null;
                return;
            }

            nextSong();
        }, 1, period);

        GeneralUtil.startAllVisualMethodsInPlayer(boomboxInstance, true, plugin);
    }

    @Override
    public void stop(){
        if(taskID != null){
            taskID.cancelTask();
            taskID = null;

            // Visuals are stopped only when a task was running. ticks is not reset, so stop acts
            // as a pause and play resumes from the same tick.
            GeneralUtil.stopAllVisualMethodsInPlayer(boomboxInstance, bossBar, plugin);
        }
    }

    @Override
    public void stopAndClear(){
        stop();

        fullTicks = 0;
        ticks = 0;
        currentSong = null;
        // A new list is created instead of clearing the old one, so a list passed to
        // setSongsToList is left untouched.
        songsToPlay = new ArrayList<>();
        isAutoPlay = false;
        isAuditions = false;
        auditionAdded = false;
    }

    private void playNote(@NotNull Note note){
        float vol = note.getVolume() * volume * 2f;
        // An online playerToPlay hears the note alone, at locToPlay or at their own location.
        // Otherwise the note plays in the world at locToPlay, and with neither target the song
        // stops. Volume is doubled on top of the note and player volume.
        if(PlayerUtil.isPlayerOnline(playerToPlay))
            playerToPlay.playSound(locToPlay == null ? playerToPlay.getLocation() : locToPlay, note.getSound(), SoundCategory.RECORDS, vol, note.getPitch());
        else if(locToPlay != null) locToPlay.getWorld().playSound(locToPlay, note.getSound(), SoundCategory.RECORDS, vol, note.getPitch());
        else stop();
    }
}
