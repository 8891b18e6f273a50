/*
 * Parses a song in one forward pass over the buffer. Header fields are read or skipped, notes are
 * collected as raw int rows, and the layer and custom instrument sections supply per-layer volumes
 * and sound keys. The raw rows then become Notes grouped by layer. The format version decides
 * which optional fields exist. A read past the end of a truncated file throws, lands in the catch
 * and gives null.
 */
package org.dorrenor.boombox.handlers;

import com.github.Dorrenor.boomboxapi.api.NbsConverter;
import com.github.Dorrenor.boomboxapi.instances.NbsSong;
import com.github.Dorrenor.boomboxapi.instances.Note;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reads Note Block Studio files, both the old header (first short = song length) and the new one
 * (first short 0, then the format version). Numbers are little-endian.
 */
public class NbsConverterImpl implements NbsConverter {
    /**
     * Index i is vanilla instrument i, and only the first vanilla entries are used. A header
     * declaring more than 16 makes the lookup throw, which gives null.
     */
    private static final String[] INSTRUMENTS = {"harp", "bass", "basedrum", "snare", "hat", "guitar", "flute", "bell",
            "chime", "xylophone", "iron_xylophone", "cow_bell", "didgeridoo", "bit", "banjo", "pling"};

    /**
     * isLegacy changes nothing: the note block sound keys are the same on every supported server.
     * Any read error, a missing file included, gives null.
     */
    @Override
    @Nullable
    public NbsSong parse(@NotNull File nbsFile, boolean isLegacy){
        try{
            ByteBuffer in = ByteBuffer.wrap(Files.readAllBytes(nbsFile.toPath())).order(ByteOrder.LITTLE_ENDIAN);
            // The old format has 10 vanilla instruments and no version byte.
            int version = 0, vanilla = 10;
            // In the old header this first short is the song length and is dropped, because the
            // length used later comes from the last note tick.
            if(in.getShort() == 0){
                version = in.get();
                vanilla = in.get();
                // From format version 3 a further short follows here, and it is skipped.
                if(version >= 3) in.getShort();
            }
            // Masked to read unsigned, so values above 32767 stay positive. Tempo and the jumps
            // below are read the same way.
            int layers = in.getShort() & 0xFFFF;
            // Name, author, original author, description.
            for(int i = 0; i < 4; i++) readString(in);
            int tempo = in.getShort() & 0xFFFF;
            // A zero tempo would put a division by zero in the tick rate below, so such a file is
            // refused.
            if(tempo == 0) return null;
            // Auto-save, its interval and time signature (3 bytes), then 5 statistics ints.
            in.position(in.position() + 23);
            // This string is read only to move past it.
            readString(in);
            // Loop flag, loop count and loop start tick.
            if(version >= 4) in.position(in.position() + 4);

            // Each entry: tick, layer, instrument, key, velocity, fine pitch.
            List<int[]> raw = new ArrayList<>();
            // Ticks and layers start at -1 so that a first jump of 1 lands on 0. Jumps of 1 and
            // then 4 give ticks 0 and 4.
            int tick = -1;
            // A jump of 0 ends the note section, and each tick's layer list ends the same way.
            for(int jump; (jump = in.getShort() & 0xFFFF) != 0; ){
                tick += jump;
                int layer = -1;
                for(int layerJump; (layerJump = in.getShort() & 0xFFFF) != 0; ){
                    layer += layerJump;
                    // Older formats carry no velocity or fine pitch, so the defaults 100 and 0
                    // leave volume and pitch unchanged.
                    int[] note = {tick, layer, in.get() & 0xFF, in.get() & 0xFF, 100, 0};
                    if(version >= 4){
                        note[4] = in.get() & 0xFF;
                        in.get();
                        // The byte before this one is read and dropped. The fine pitch is signed,
                        // so it can lower a note as well as raise it.
                        note[5] = in.getShort();
                    }
                    raw.add(note);
                }
            }

            // The layer and instrument sections may be missing at the end of old files.
            int[] volumes = new int[layers];
            // Layers with no entry keep 100, which is full volume.
            Arrays.fill(volumes, 100);
            for(int i = 0; i < volumes.length && in.hasRemaining(); i++){
                // Only the volume byte of each layer is kept, and the name and the extra bytes of
                // versions 4 and 2 are read and dropped.
                readString(in);
                if(version >= 4) in.get();
                volumes[i] = in.get() & 0xFF;
                if(version >= 2) in.get();
            }
            List<String> sounds = new ArrayList<>();
            for(int i = 0; i < vanilla; i++) sounds.add("minecraft:block.note_block." + INSTRUMENTS[i]);
            // Custom instruments follow the vanilla ones, named by their sound file.
            for(int i = in.hasRemaining() ? in.get() & 0xFF : 0; i > 0; i--){
                // For each custom instrument, a name is dropped and the sound file is kept with
                // any trailing .ogg removed, so "custom/boom.ogg" becomes "custom/boom". Two bytes
                // are then skipped.
                readString(in);
                sounds.add(readString(in).replaceAll("\\.ogg$", ""));
                in.position(in.position() + 2);
            }

            Map<Integer, List<Note>> notes = new HashMap<>();
            for(int[] n : raw){
                // A note whose instrument index has no sound is dropped.
                if(n[2] >= sounds.size()) continue;
                // Layer volume and velocity are both percentages, so layer 50 and velocity 80 give
                // 50 * 80 / 10000 = 0.4. Notes on layers past the header's count use 100.
                float volume = (n[1] < volumes.length ? volumes[n[1]] : 100) * n[4] / 10000f;
                // Key 45 plays at pitch 1, and each 12 keys double or halve it: key 57 gives 2 and
                // key 33 gives 0.5. A fine pitch of 50 adds half a key, about 1.029.
                float pitch = (float) Math.pow(2, (n[3] + n[5] / 100d - 45) / 12);
                // Notes are grouped by layer index, and each list stays in file order.
                notes.computeIfAbsent(n[1], k -> new ArrayList<>()).add(new Note(n[0], volume, pitch, sounds.get(n[2])));
            }
            // Tempo is stored as song ticks per second times 100, so tempo 1000 gives 20 / 10 = 2.
            // The length is the last tick plus one, which is 0 for a song without notes.
            return new NbsSong(20f / (tempo / 100f), tick + 1, notes);
        }catch(Exception ex){
            return null;
        }
    }

    private static String readString(ByteBuffer in){
        // A string is a 4-byte length followed by that many UTF-8 bytes. A length of 0 gives an
        // empty string, and a negative length throws and so ends in null.
        byte[] bytes = new byte[in.getInt()];
        in.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
