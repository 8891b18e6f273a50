// Stand-in for the Bukkit API (org.bukkit), written for this project's tests and start; not the real server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import standin.StandInPluginLoader;

/** Takes its description, data folder and class loader from the stand-in loader that creates it. */
public abstract class JavaPlugin implements Plugin {
    private final PluginDescriptionFile description;
    private final File dataFolder;
    private final ClassLoader loader;
    private boolean enabled;

    protected JavaPlugin() {
        StandInPluginLoader.Pending p = StandInPluginLoader.pending();
        description = p.description();
        dataFolder = p.dataFolder();
        loader = p.loader();
    }

    @Override public String getName() { return description.getName(); }
    @Override public File getDataFolder() { return dataFolder; }
    @Override public PluginDescriptionFile getDescription() { return description; }
    @Override public boolean isEnabled() { return enabled; }
    @Override public void onEnable() {}
    @Override public void onDisable() {}

    /** Stand-in plumbing: the loader turns the plugin on and off. */
    public final void setEnabled(boolean enabled) {
        // Bukkit declares setEnabled protected final; this on-off check and the callback order
        // match it.
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable(); else onDisable();
    }

    /** A resource of the plugin's jar or classes directory, or null. */
    public InputStream getResource(String name) {
        return loader.getResourceAsStream(name);
    }
}
