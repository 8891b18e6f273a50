/*
 * Declares the contract of the note-block player that BoomBoxAPI's NBS factory hands out. A player
 * holds a queue of BoomboxSong values, removed by their string id, and a target player or
 * location. Speed and volume are given as percents, and an optional boss bar can be attached. Here
 * stop() takes no flag, while the disc and sound players take a boolean. Time is reported in whole
 * seconds through the two time getters.
 */
package com.github.Dorrenor.boomboxapi.api;

import com.github.Dorrenor.boomboxapi.instances.BoomboxSong;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Plays NBS songs to a player or at a location. Setters return this for chaining.
 */
public interface NbsPlayerAPI {
    int getFullTimeInSeconds();
    int getTimeInSeconds();
    boolean isPlaying();
    @Nullable
    UUID getBoomboxInstanceUUID();
    NbsPlayerAPI setBoomboxInstanceUUID(@Nullable UUID uuid);
    @Nullable
    BoomboxSong getCurrentSong();
    NbsPlayerAPI setCurrentSong(@Nullable BoomboxSong currentSong);
    NbsPlayerAPI setSongsToList(@NotNull List<BoomboxSong> list);
    NbsPlayerAPI addSongToList(@NotNull BoomboxSong song);
    NbsPlayerAPI removeSongFromList(@NotNull String id);
    NbsPlayerAPI setLocToPlay(@Nullable Location locToPlay);
    @Nullable
    Player getPlayerToPlay();
    NbsPlayerAPI setPlayerToPlay(@Nullable Player playerToPlay);
    /**
     * Only this player has a way to drop its target player; the other two players have no
     * counterpart.
     */
    NbsPlayerAPI removePlayerFromPlay();
    NbsPlayerAPI setAcceleration(int percent);
    NbsPlayerAPI setVolume(int percent);
    boolean isAutoPlay();
    NbsPlayerAPI enableAutoPlay(boolean isAutoPlay);
    boolean isAuditions();
    NbsPlayerAPI enableAuditions(boolean isAuditions);
    BossBar getBossBar();
    NbsPlayerAPI setBossBar(BossBar bossBar);
    boolean nextSong();
    boolean previousSong();
    void play();
    void stop();
    void stopAndClear();
}
