// Stand-in for the Bukkit API (org.bukkit), written for this project's tests and start; not the real server.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A section of dotted paths over an ordered map; nested maps become sections. */
public class MemorySection implements ConfigurationSection {
    /**
     * Sections keep no parent, root or path here; Bukkit's MemorySection tracks all three.
     */
    protected final Map<String, Object> map = new LinkedHashMap<>();

    protected MemorySection() {}

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> out = new LinkedHashSet<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            out.add(e.getKey());
            if (deep && e.getValue() instanceof MemorySection s) for (String k : s.getKeys(true)) out.add(e.getKey() + "." + k);
        }
        return out;
    }

    @Override
    public Object get(String path) { return get(path, null); }

    @Override
    public Object get(String path, Object def) {
        if (path.isEmpty()) return this;
        MemorySection s = this;
        // The separator is always '.', where Bukkit reads it from the root's options.
        String[] parts = path.split("\\.", -1);
        for (int i = 0; i < parts.length - 1; i++) {
            if (!(s.map.get(parts[i]) instanceof MemorySection n)) return def;
            s = n;
        }
        Object v = s.map.get(parts[parts.length - 1]);
        return v == null ? def : v;
    }

    @Override
    public void set(String path, Object value) {
        MemorySection s = this;
        String[] parts = path.split("\\.", -1);
        for (int i = 0; i < parts.length - 1; i++) {
            Object n = s.map.get(parts[i]);
            if (!(n instanceof MemorySection)) {
                if (value == null) return;
                n = new MemorySection();
                s.map.put(parts[i], n);
            }
            s = (MemorySection) n;
        }
        String key = parts[parts.length - 1];
        if (value == null) s.map.remove(key);
        else s.map.put(key, value instanceof Map<?, ?> m ? fromMap(m) : value);
    }

    /** Turns a map (keys as strings) into a section, nested maps included. */
    protected static MemorySection fromMap(Map<?, ?> m) {
        MemorySection s = new MemorySection();
        for (Map.Entry<?, ?> e : m.entrySet()) {
            Object v = e.getValue();
            s.map.put(String.valueOf(e.getKey()), v instanceof Map<?, ?> n ? fromMap(n) : v);
        }
        return s;
    }

    /** The section as plain nested maps, for saving. */
    protected Map<String, Object> toMap() {
        Map<String, Object> out = new LinkedHashMap<>();
        map.forEach((k, v) -> out.put(k, v instanceof MemorySection s ? s.toMap() : v));
        return out;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection s ? s : null;
    }

    @Override
    public String getString(String path) {
        Object v = get(path);
        return v == null || v instanceof ConfigurationSection ? null : v.toString();
    }

    @Override
    public int getInt(String path) { return get(path) instanceof Number n ? n.intValue() : 0; }

    @Override
    public double getDouble(String path) { return get(path) instanceof Number n ? n.doubleValue() : 0; }

    @Override
    public boolean getBoolean(String path) { return get(path) instanceof Boolean b && b; }

    @Override
    public List<?> getList(String path) { return get(path) instanceof List<?> l ? l : null; }

    @Override
    public List<String> getStringList(String path) {
        List<String> out = new ArrayList<>();
        List<?> l = getList(path);
        if (l != null) for (Object o : l) if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) out.add(String.valueOf(o));
        return out;
    }

    @Override
    public List<Integer> getIntegerList(String path) {
        List<Integer> out = new ArrayList<>();
        List<?> l = getList(path);
        if (l != null) for (Object o : l) {
            if (o instanceof Number n) out.add(n.intValue());
            else if (o instanceof String s) try { out.add(Integer.valueOf(s.trim())); } catch (NumberFormatException ignored) {}
        }
        return out;
    }

    @Override
    public String toString() { return getClass().getSimpleName() + toMap(); }
}
