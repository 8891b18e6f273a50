// Stand-in for the Minecraft server internals (net.minecraft), written for this project's tests and start; not the real server.
package net.minecraft.network.syncher;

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
public class SynchedEntityData {
    private final Map<EntityDataAccessor<?>, Object> values = new LinkedHashMap<>();
    private final Set<EntityDataAccessor<?>> dirty = new LinkedHashSet<>();

    public <T> void define(EntityDataAccessor<T> key, T value) {
        // A repeated define silently replaces the value here, where Minecraft throws on a
        // duplicate id.
        values.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> key) {
        return (T) values.get(key);
    }

    public <T> void set(EntityDataAccessor<T> key, T value) {
        // An undefined key is simply added and marked dirty here, where Minecraft fails on an
        // unknown key.
        if (!Objects.equals(values.put(key, value), value)) dirty.add(key);
    }

    public <T> void b(EntityDataAccessor<T> key, T value) {
        set(key, value);
    }

    public List<Map.Entry<EntityDataAccessor<?>, Object>> packDirty() {
        return pack(false);
    }

    /**
     * The values in definition order as {@code name=value}, all or only the dirty ones; clears the dirty flags.
     */
    public List<Map.Entry<EntityDataAccessor<?>, Object>> pack(boolean all) {
        List<Map.Entry<EntityDataAccessor<?>, Object>> packed = new ArrayList<>();
        values.forEach((key, value) -> {
            if (all || dirty.contains(key)) packed.add(Map.entry(key, value));
        });
        dirty.clear();
        return packed;
    }
}
