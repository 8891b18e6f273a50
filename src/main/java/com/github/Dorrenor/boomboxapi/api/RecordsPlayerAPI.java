/*
 * Declares the disc player handed out by BoomBoxAPI's records factory. Its songs are ERecords
 * values rather than BoomboxSong, so an entry is removed from the queue by an int instead of a
 * string id. It has no auto-play, auditions, stopAndClear or removePlayerFromPlay.
 */
package com.github.Dorrenor.boomboxapi.api;

import com.github.Dorrenor.boomboxapi.enums.ERecords;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Plays vanilla music discs to a player or at a location. Setters return this for chaining.
 */
public interface RecordsPlayerAPI {
    int getFullTimeInSeconds();
    int getTimeInSeconds();
    boolean isPlaying();
    @Nullable
    UUID getBoomboxInstanceUUID();
    RecordsPlayerAPI setBoomboxInstanceUUID(@Nullable UUID uuid);
    @Nullable
    ERecords getCurrentSong();
    RecordsPlayerAPI setCurrentSong(@Nullable ERecords record);
    RecordsPlayerAPI setSongsToList(@NotNull List<ERecords> records);
    RecordsPlayerAPI addSongToList(@NotNull ERecords record);
    RecordsPlayerAPI removeSongFromList(int recordID);
    RecordsPlayerAPI setLocToPlay(@Nullable Location loc);
    @Nullable
    Player getPlayerToPlay();
    RecordsPlayerAPI setPlayerToPlay(@Nullable Player player);
    RecordsPlayerAPI setAcceleration(int percent);
    RecordsPlayerAPI setVolume(int percent);
    @Nullable
    BossBar getBossBar();
    RecordsPlayerAPI setBossBar(@Nullable BossBar bossBar);
    /**
     * Both return a boolean rather than this, so they end a setter chain.
     */
    boolean nextSong();
    boolean previousSong();
    void play();
    void stop(boolean force);
}
