// Stand-in for the Bukkit API (org.bukkit), written for this project's tests and start; not the real server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    private static Yaml yaml() {
        DumperOptions d = new DumperOptions();
        d.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        d.setIndent(2);
        d.setWidth(4096);
        return new Yaml(d);
    }

    @Override
    public String saveToString() {
        Map<String, Object> m = toMap();
        return m.isEmpty() ? "" : yaml().dump(m);
    }

    @Override
    public void loadFromString(String contents) {
        map.clear();
        Object o = yaml().load(contents);
        if (o instanceof Map<?, ?> m) for (Map.Entry<?, ?> e : m.entrySet()) set(String.valueOf(e.getKey()), e.getValue());
        else if (o != null) throw new IllegalArgumentException("Top level is not a map");
    }

    /** Loads the file; a missing or broken file gives an empty configuration (the error is printed). */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration c = new YamlConfiguration();
        try {
            c.load(file);
        } catch (IOException | RuntimeException e) {
            // Errors go to standard error, where Bukkit logs them at SEVERE through its logger.
            if (file.exists()) System.err.println("Cannot load " + file + ": " + e);
        }
        return c;
    }
}
