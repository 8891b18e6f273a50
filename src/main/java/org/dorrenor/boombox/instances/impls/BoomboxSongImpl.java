/*
 * Holds one song's data for the BoomboxSong interface: identity, description, price, permission,
 * and three material and custom-model-data pairs for its unpurchased, purchased and playlist
 * items. It also holds either an NBS filename or a custom OGG sound name with a length.
 * Constructors fill these fields. The owner and audition counters start at 0 and change only
 * through the add and set methods, and the parsed NBS song is attached later through setNbsSong.
 */
package org.dorrenor.boombox.instances.impls;

import com.github.Dorrenor.boomboxapi.instances.BoomboxSong;
import com.github.Dorrenor.boomboxapi.instances.NbsSong;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.dorrenor.basicutils.utils.NumberUtil;
import org.dorrenor.boombox.configs.ConfigData;

public class BoomboxSongImpl implements BoomboxSong {

    private String id;
    private String name;

    /**
     * Defaults apply when a constructor leaves a field out: an empty description, price 0 and an
     * empty permission.
     */
    private List<String> description = new ArrayList<>();

    private double price = 0;

    private String permission = "";

    private String materialUnPurchased;
    private int customModelDataUnPurchased = 0;

    private String materialPurchased;
    private int customModelDataPurchased = 0;

    private String materialPlaylist;
    private int customModelDataPlaylist = 0;

    private int own = 0;
    private int auditions = 0;

    private String filename;
    private NbsSong nbsSong;
    private String customOggSoundName;
    /**
     * Length of the custom OGG sound; stays 0 unless the OGG constructor sets it.
     */
    private int customOggSoundLength = 0;

    /**
     * Leaves every field at its declared default, with all reference fields other than description
     * and permission null.
     */
    public BoomboxSongImpl() {
    }

    /**
     * Short form for a song loaded from a file. The item materials come from one DISC_MATERIALS
     * entry picked at random, read as material and model data for the unpurchased, purchased and
     * playlist items in six slots. Description and permission keep their defaults.
     */
    public BoomboxSongImpl(@NotNull String id, @NotNull String filename,
                           @NotNull String name, double price) {
        List<Object> discConfig = ConfigData.DISC_MATERIALS().get(
                NumberUtil.randomInt(0, ConfigData.DISC_MATERIALS().size()));

        this.id = id;
        this.filename = filename;
        this.materialUnPurchased = (String) discConfig.get(0);
        this.customModelDataUnPurchased = (int) discConfig.get(1);
        this.materialPurchased = (String) discConfig.get(2);
        this.customModelDataPurchased = (int) discConfig.get(3);
        this.materialPlaylist = (String) discConfig.get(4);
        this.customModelDataPlaylist = (int) discConfig.get(5);
        this.name = name;
        this.price = price;
    }

    /**
     * Fully configured NBS-based song. The description list is stored as given, so later changes
     * by the caller show in getDescription, and the OGG fields stay null and 0.
     */
    public BoomboxSongImpl(@NotNull String id, @NotNull String name, @NotNull List<String> description,
                           double price, @NotNull String permission,
                           @Nullable String materialUnPurchased, int customModelDataUnPurchased,
                           @Nullable String materialPurchased, int customModelDataPurchased,
                           @Nullable String materialPlaylist, int customModelDataPlaylist,
                           @Nullable String filename
    ) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.price = price;
        this.permission = permission;
        this.materialUnPurchased = materialUnPurchased;
        this.customModelDataUnPurchased = customModelDataUnPurchased;
        this.materialPurchased = materialPurchased;
        this.customModelDataPurchased = customModelDataPurchased;
        this.materialPlaylist = materialPlaylist;
        this.customModelDataPlaylist = customModelDataPlaylist;
        this.filename = filename;
    }

    /**
     * Same fields as the NBS constructor but for a custom OGG sound, so filename stays null.
     */
    public BoomboxSongImpl(@NotNull String id, @NotNull String name,
                           @NotNull List<String> description, double price,
                           @NotNull String permission,
                           @NotNull String materialUnPurchased, int customModelDataUnPurchased,
                           @NotNull String materialPurchased, int customModelDataPurchased,
                           @NotNull String materialPlaylist, int customModelDataPlaylist,
                           @NotNull String customOggSoundName, int customOggSoundLength
    ) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.price = price;
        this.permission = permission;
        this.materialUnPurchased = materialUnPurchased;
        this.customModelDataUnPurchased = customModelDataUnPurchased;
        this.materialPurchased = materialPurchased;
        this.customModelDataPurchased = customModelDataPurchased;
        this.materialPlaylist = materialPlaylist;
        this.customModelDataPlaylist = customModelDataPlaylist;
        this.customOggSoundName = customOggSoundName;
        this.customOggSoundLength = customOggSoundLength;
    }

    @Override
    public @NotNull String getID() {
        return this.id;
    }

    @Override
    public @Nullable String getName() {
        return this.name;
    }

    @Override
    public @NotNull List<String> getDescription() {
        return description;
    }

    @Override
    public double getPrice() {
        return this.price;
    }

    @Override
    public @Nullable String getPermission() {
        return this.permission;
    }

    @Override
    public @Nullable String getMaterialUnPurchased() {
        return this.materialUnPurchased;
    }

    @Override
    public int getCustomModelDataUnPurchased() {
        return this.customModelDataUnPurchased;
    }

    @Override
    public @Nullable String getMaterialPurchased() {
        return this.materialPurchased;
    }

    @Override
    public int getCustomModelDataPurchased() {
        return this.customModelDataPurchased;
    }

    @Override
    public @Nullable String getMaterialPlaylist() {
        return this.materialPlaylist;
    }

    @Override
    public int getCustomModelDataPlaylist() {
        return this.customModelDataPlaylist;
    }

    @Override
    public int getOwn() {
        return this.own;
    }

    /**
     * Owner counter, raised by one per call; setOwn replaces it outright.
     */
    @Override
    public void addOwn() {
        this.own = own + 1;
    }

    @Override
    public void setOwn(int own) {
        this.own = own;
    }

    @Override
    public int getAuditions() {
        return this.auditions;
    }

    /**
     * Audition counter, raised by one per call; setAuditions replaces it outright.
     */
    @Override
    public void addAuditions() {
        this.auditions = this.auditions + 1;
    }

    @Override
    public void setAuditions(int auditions) {
        this.auditions = auditions;
    }

    @Override
    public @Nullable String getFilename() {
        return this.filename;
    }

    /**
     * Null until setNbsSong stores a parsed song.
     */
    @Override
    @Nullable
    public NbsSong getNbsSong() {
        return this.nbsSong;
    }

    @Override
    public void setNbsSong(@Nullable NbsSong nbsSong) {
        this.nbsSong = nbsSong;
    }

    /**
     * Set only by the OGG constructor; null for the other forms.
     */
    @Nullable
    @Override
    public String getCustomOggSoundName() {
        return this.customOggSoundName;
    }

    @Override
    public int getCustomOggSoundLength() {
        return this.customOggSoundLength;
    }

}
