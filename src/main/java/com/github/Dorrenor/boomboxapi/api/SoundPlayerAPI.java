/*
 * Declares the player that BoomBoxAPI's sound factory hands out. Its members match NbsPlayerAPI
 * one for one, with the same BoomboxSong queue removed by string id. The differences are that stop
 * takes a boolean, removePlayerFromPlay is absent, and the boss bar getter and setter are
 * nullable.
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
 * Plays custom OGG sounds (resource-pack songs) to a player or at a location. Setters return this
 * for chaining.
 */
public interface SoundPlayerAPI {
    int getFullTimeInSeconds();
    int getTimeInSeconds();
    boolean isPlaying();
    @Nullable
    UUID getBoomboxInstanceUUID();
    SoundPlayerAPI setBoomboxInstanceUUID(@Nullable UUID uuid);
    @Nullable
    BoomboxSong getCurrentSong();
    SoundPlayerAPI setCurrentSong(@Nullable BoomboxSong currentSong);
    SoundPlayerAPI setSongsToList(@NotNull List<BoomboxSong> list);
    SoundPlayerAPI addSongToList(@NotNull BoomboxSong song);
    SoundPlayerAPI removeSongFromList(@NotNull String id);
    SoundPlayerAPI setLocToPlay(@Nullable Location locToPlay);
    @Nullable
    Player getPlayerToPlay();
    SoundPlayerAPI setPlayerToPlay(@Nullable Player playerToPlay);
    SoundPlayerAPI setAcceleration(int percent);
    SoundPlayerAPI setVolume(int percent);
    boolean isAutoPlay();
    SoundPlayerAPI enableAutoPlay(boolean autoPlay);
    boolean isAuditions();
    SoundPlayerAPI enableAuditions(boolean auditions);
    @Nullable
    BossBar getBossBar();
    SoundPlayerAPI setBossBar(@Nullable BossBar bossBar);
    /**
     * These return a boolean rather than this, so they cannot be chained like the setters; play,
     * stop and stopAndClear return nothing.
     */
    boolean nextSong();
    boolean previousSong();
    void play();
    void stop(boolean stopSounds);
    void stopAndClear();
}
