/*
 * Keeps one converter and three Supplier factories in static fields shared by every caller. Each
 * getter returns the field exactly as last stored, so a caller that runs before the setters gets
 * null and has to check for it. A later set replaces the value for all callers at once.
 */
package com.github.Dorrenor.boomboxapi;

import com.github.Dorrenor.boomboxapi.api.NbsConverter;
import com.github.Dorrenor.boomboxapi.api.NbsPlayerAPI;
import com.github.Dorrenor.boomboxapi.api.RecordsPlayerAPI;
import com.github.Dorrenor.boomboxapi.api.SoundPlayerAPI;

import java.util.function.Supplier;

/**
 * Entry point for other plugins. The boombox plugin sets the converter and the three player
 * factories on enable; each factory's get() makes a new player. Unset values are null.
 */
public class BoomBoxAPI {
    private static NbsConverter nbsConverter;
    private static Supplier<NbsPlayerAPI> nbsFactory;
    private static Supplier<RecordsPlayerAPI> recordsFactory;
    private static Supplier<SoundPlayerAPI> soundFactory;

    public static NbsConverter getNbsConverter(){
        return nbsConverter;
    }
    /**
     * There is no null check, so passing null clears the converter for every caller.
     */
    public static void setNbsConverter(NbsConverter converter){
        nbsConverter = converter;
    }
    public static Supplier<NbsPlayerAPI> getNbsFactory(){
        return nbsFactory;
    }
    public static void setNbsFactory(Supplier<NbsPlayerAPI> factory){
        nbsFactory = factory;
    }
    public static Supplier<RecordsPlayerAPI> getRecordsFactory(){
        return recordsFactory;
    }
    public static void setRecordsFactory(Supplier<RecordsPlayerAPI> factory){
        recordsFactory = factory;
    }
    public static Supplier<SoundPlayerAPI> getSoundFactory(){
        return soundFactory;
    }
    public static void setSoundFactory(Supplier<SoundPlayerAPI> factory){
        soundFactory = factory;
    }
}
