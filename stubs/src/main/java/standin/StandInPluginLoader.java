// Stand-in for the Bukkit server (CraftBukkit side), written for this project's tests and start; not the real server.
package standin;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/** Loads a plugin from a jar or a classes directory by its plugin.yml, as the host's loader does. */
public final class StandInPluginLoader {
    public record Pending(PluginDescriptionFile description, File dataFolder, ClassLoader loader) {}

    private static final ThreadLocal<Pending> PENDING = new ThreadLocal<>();

    private StandInPluginLoader() {}

    /** What the JavaPlugin being constructed belongs to. */
    public static Pending pending() {
        Pending p = PENDING.get();
        if (p == null) throw new IllegalStateException("JavaPlugin must be created by the stand-in loader");
        return p;
    }

    /** Loads (not enables) the plugin; its data folder is plugins/<name>/ under the work directory. */
    public static JavaPlugin load(File jarOrDir, File workDir) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{jarOrDir.toURI().toURL()}, StandInPluginLoader.class.getClassLoader());
        PluginDescriptionFile description;
        URL yml = loader.findResource("plugin.yml");
        if (yml == null) throw new IllegalArgumentException("No plugin.yml in " + jarOrDir);
        try (InputStream in = yml.openStream()) {
            description = new PluginDescriptionFile(in);
        }
        PENDING.set(new Pending(description, new File(workDir, "plugins/" + description.getName()), loader));
        try {
            return (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        } finally {
            PENDING.remove();
        }
    }
}
