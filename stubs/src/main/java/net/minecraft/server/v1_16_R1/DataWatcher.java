// Stand-in for the Minecraft 1.16 server internals (net.minecraft.server.v1_16_R1), written for this project's tests and start; not the real server.
package net.minecraft.server.v1_16_R1;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * An entity's data values; a set that changes a value marks it dirty until the next pack.
 */
public class DataWatcher {
    private final Map<DataWatcherObject<?>, Object> values = new LinkedHashMap<>();
    private final Set<DataWatcherObject<?>> dirty = new LinkedHashSet<>();

    public <T> void register(DataWatcherObject<T> key, T value) {
        // A repeated register silently replaces the value here, where Minecraft throws on a
        // duplicate id.
        values.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataWatcherObject<T> key) {
        return (T) values.get(key);
    }

    public <T> void set(DataWatcherObject<T> key, T value) {
        // An unregistered key is simply added and marked dirty here, where Minecraft fails on an
        // unknown key.
        if (!Objects.equals(values.put(key, value), value)) dirty.add(key);
    }

    /**
     * The values in registration order as {@code name=value}, all or only the dirty ones; clears the dirty flags.
     */
    List<Map.Entry<DataWatcherObject<?>, Object>> pack(boolean all) {
        List<Map.Entry<DataWatcherObject<?>, Object>> packed = new ArrayList<>();
        values.forEach((key, value) -> {
            if (all || dirty.contains(key)) packed.add(Map.entry(key, value));
        });
        dirty.clear();
        return packed;
    }
}
