// Stand-in for the Bukkit API (org.bukkit), written for this project's tests and start; not the real server.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

/** The plugin.yml keys the host reads: name, version, main, description, author/authors. */
public class PluginDescriptionFile {
    private final String name, version, main, description;
    private final List<String> authors = new ArrayList<>();

    public PluginDescriptionFile(InputStream stream) {
        Map<?, ?> m = new Yaml().load(stream);
        // Bukkit throws InvalidDescriptionException instead and also requires version; here a
        // missing version stays null.
        if (m == null || m.get("name") == null || m.get("main") == null) throw new IllegalArgumentException("plugin.yml needs name and main");
        name = String.valueOf(m.get("name"));
        main = String.valueOf(m.get("main"));
        version = m.get("version") == null ? null : String.valueOf(m.get("version"));
        description = m.get("description") == null ? null : String.valueOf(m.get("description"));
        if (m.get("author") != null) authors.add(String.valueOf(m.get("author")));
        if (m.get("authors") instanceof List<?> l) for (Object o : l) authors.add(String.valueOf(o));
    }

    public PluginDescriptionFile(String name, String version, String main) {
        this.name = name;
        this.version = version;
        this.main = main;
        this.description = null;
    }

    public String getName() { return name; }
    public String getVersion() { return version; }
    public String getMain() { return main; }
    public String getDescription() { return description; }
    public List<String> getAuthors() { return authors; }
}
