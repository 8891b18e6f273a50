/*
 * Lets several disc enums share one contract, and the static finders work on any of them through
 * Class.getEnumConstants. Each finder walks the constants in declaration order and returns the
 * first match. When two constants share an ID or material, the earlier one always wins.
 */
package com.github.Dorrenor.boomboxapi.enums;

import org.bukkit.Material;
import org.jetbrains.annotations.Nullable;

/**
 * A vanilla music disc. The finders scan the constants of the given enum class and return null
 * when nothing matches.
 */
public interface ERecords {
    /**
     * Stable unique number, stored in the database and on items.
     */
    int getID();
    /**
     * Length in seconds.
     */
    int getDuration();
    /**
     * Sound key, e.g. "minecraft:music_disc.chirp".
     */
    String getSound();
    Material getMaterial();

    /**
     * Matches toString() ignoring case.
     */
    static @Nullable ERecords findByName(Class<? extends ERecords> records, Object name){
        // records must be an enum class, because getEnumConstants gives null otherwise and the
        // loop throws NullPointerException. name may be any object and is compared by its
        // String.valueOf text.
        for(ERecords record : records.getEnumConstants())
            if(record.toString().equalsIgnoreCase(String.valueOf(name))) return record;
        return null;
    }

    static @Nullable ERecords findByID(Class<? extends ERecords> records, int id){
        for(ERecords record : records.getEnumConstants())
            if(record.getID() == id) return record;
        return null;
    }

    static @Nullable ERecords findByMaterial(Class<? extends ERecords> records, Material material){
        for(ERecords record : records.getEnumConstants())
            if(record.getMaterial() == material) return record;
        return null;
    }
}
