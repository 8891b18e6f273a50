/*
 * Declares a catalog entry. Three material and custom-model-data pairs give its item when
 * unpurchased, when purchased and in a playlist. Two counters, own and auditions, can be read,
 * raised by one or overwritten. The filename and the attachable NbsSong belong to note-block
 * songs, and the OGG name and length belong to sound songs.
 */
package com.github.Dorrenor.boomboxapi.instances;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A song of the catalog: an NBS file or a custom OGG sound, with its price, looks and statistics
 * (own = purchases).
 */
public interface BoomboxSong {
    @NotNull
    String getID();
    @Nullable
    String getName();
    @NotNull
    List<String> getDescription();
    double getPrice();
    @Nullable
    String getPermission();
    @Nullable
    String getMaterialUnPurchased();
    int getCustomModelDataUnPurchased();
    @Nullable
    String getMaterialPurchased();
    int getCustomModelDataPurchased();
    @Nullable
    String getMaterialPlaylist();
    int getCustomModelDataPlaylist();
    int getOwn();
    void addOwn();
    void setOwn(int own);
    int getAuditions();
    void addAuditions();
    void setAuditions(int auditions);
    @Nullable
    String getFilename();
    @Nullable
    NbsSong getNbsSong();
    void setNbsSong(@Nullable NbsSong nbsSong);
    @Nullable
    String getCustomOggSoundName();
    int getCustomOggSoundLength();
}
