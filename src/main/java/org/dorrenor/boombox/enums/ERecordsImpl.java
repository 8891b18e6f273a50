/*
 * Maps each vanilla music disc to a stored id, a duration, the sound key the client plays and its
 * Material, for the boombox API's ERecords interface. The sound key and the Material both come
 * from the constant name, so renaming a constant changes both.
 */
package org.dorrenor.boombox.enums;

import com.github.Dorrenor.boomboxapi.enums.ERecords;

import java.util.Locale;

import org.bukkit.Material;

/**
 * The vanilla music discs, named like their materials. IDs are stored, so they must never change.
 * The material is looked up by name on use, so discs a server does not know give null there.
 */
public enum ERecordsImpl implements ERecords {

    /**
     * IDs run 1 to 21 in declaration order, so a new disc takes the next free number. Durations
     * may repeat, as CAT and CHIRP both have 185.
     */
    MUSIC_DISC_13(1, 178),
    MUSIC_DISC_CAT(2, 185),
    MUSIC_DISC_BLOCKS(3, 345),
    MUSIC_DISC_CHIRP(4, 185),
    MUSIC_DISC_FAR(5, 174),
    MUSIC_DISC_MALL(6, 197),
    MUSIC_DISC_MELLOHI(7, 96),
    MUSIC_DISC_STAL(8, 150),
    MUSIC_DISC_STRAD(9, 188),
    MUSIC_DISC_WARD(10, 251),
    MUSIC_DISC_11(11, 71),
    MUSIC_DISC_WAIT(12, 238),
    MUSIC_DISC_PIGSTEP(13, 148),
    MUSIC_DISC_OTHERSIDE(14, 195),
    MUSIC_DISC_5(15, 178),
    MUSIC_DISC_RELIC(16, 218),
    MUSIC_DISC_CREATOR(17, 176),
    MUSIC_DISC_CREATOR_MUSIC_BOX(18, 73),
    MUSIC_DISC_PRECIPICE(19, 299),
    MUSIC_DISC_TEARS(20, 175),
    MUSIC_DISC_LAVA_CHICKEN(21, 134);

    private final int id, duration;

    ERecordsImpl(int id, int duration){
        this.id = id;
        this.duration = duration;
    }

    @Override
    public int getID(){
        return id;
    }

    @Override
    public int getDuration(){
        return duration;
    }

    /**
     * 11 is the length of the "MUSIC_DISC_" prefix that every constant has, so a new constant must
     * keep that prefix.
     */
    @Override
    public String getSound(){
        // MUSIC_DISC_CHIRP gives "minecraft:music_disc.chirp".
        return "minecraft:music_disc." + name().substring(11).toLowerCase(Locale.ROOT);
    }

    @Override
    public Material getMaterial(){
        return Material.matchMaterial(name());
    }
}
