/*
 * Holds a parse result in three final fields set once by the constructor. getNotes returns the
 * very map that was passed in. With speed 2 and length 100, a song spans 200 server ticks.
 */
package com.github.Dorrenor.boomboxapi.instances;

import java.util.List;
import java.util.Map;

/**
 * A parsed NBS song. speed is server ticks per song tick, length the song ticks (last tick + 1)
 * and notes are grouped by layer.
 */
public class NbsSong {
    private final float speed;
    private final int length;
    private final Map<Integer, List<Note>> notes;

    public NbsSong(float speed, int length, Map<Integer, List<Note>> notes){
        this.speed = speed;
        this.length = length;
        this.notes = notes;
    }

    public float getSpeed(){
        return speed;
    }
    public int getLength(){
        return length;
    }
    public Map<Integer, List<Note>> getNotes(){
        return notes;
    }
}
