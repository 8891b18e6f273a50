/*
 * Holds one note whose four fields are final and set only by the constructor. A note at tick 12 of
 * a song with speed 2 sounds 24 server ticks after the start.
 */
package com.github.Dorrenor.boomboxapi.instances;

/**
 * One note: its song tick, volume 0..1, pitch (1 = unchanged) and sound key.
 */
public class Note {
    private final int tick;
    private final float volume, pitch;
    private final String sound;

    public Note(int tick, float volume, float pitch, String sound){
        this.tick = tick;
        this.volume = volume;
        this.pitch = pitch;
        this.sound = sound;
    }

    public int getTick(){
        return tick;
    }
    public float getVolume(){
        return volume;
    }
    public float getPitch(){
        return pitch;
    }
    public String getSound(){
        return sound;
    }
}
