// Stand-in for the Bukkit server (CraftBukkit side), written for this project's tests and start; not the real server.
package standin;

import java.io.File;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/** An outside plugin present on the server; standin.plugins.<Name> classes extend it. */
public class ExternalPlugin implements Plugin {
    private final PluginDescriptionFile description;
    boolean enabled;

    public ExternalPlugin(String name) {
        // Every plugin here reports version 1.0 and its own class as main, instead of values read
        // from a plugin.yml.
        description = new PluginDescriptionFile(name, "1.0", getClass().getName());
    }

    @Override public String getName() { return description.getName(); }
    @Override public File getDataFolder() { return new File(StandInServer.get().getWorkDir(), "plugins/" + getName()); }
    @Override public PluginDescriptionFile getDescription() { return description; }
    @Override public boolean isEnabled() { return enabled; }
    @Override public void onEnable() {}
    @Override public void onDisable() {}
}
