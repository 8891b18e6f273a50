/*
 * Stores the plugin and the VersionControl in static fields that the rest of the library reads
 * through the getters, which return null until the constructor has run. The plugin is stored only
 * after the revision passes the pattern check.
 */
package org.dorrenor.basicutils;

import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.dorrenor.basicutils.nms.VersionControl;

/**
 * Keeps the plugin and the version manager for the whole library. Must be created in onEnable
 * before anything else of the library is used.
 */
public class BasicUtils {

    private static final Pattern REVISION = Pattern.compile("v\\d+_\\d+_R\\d+");

    private static JavaPlugin plugin;
    private static VersionControl versionControl;

    /**
     * Reads the revision from the server class's package, e.g. org.bukkit.craftbukkit.v1_21_R7,
     * and fails with IllegalStateException when it is missing or unsupported.
     */
    public BasicUtils(JavaPlugin plugin){
        String pack = Bukkit.getServer().getClass().getPackage().getName();
        // Keeps the text after the last dot; a package ending in craftbukkit yields craftbukkit,
        // which the pattern rejects.
        String revision = pack.substring(pack.lastIndexOf('.') + 1);
        if (!REVISION.matcher(revision).matches())
            throw new IllegalStateException("Cannot tell the server revision from " + pack);
        BasicUtils.plugin = plugin;
        versionControl = new VersionControl(revision);
    }

    public static JavaPlugin getPlugin(){
        return plugin;
    }

    public static VersionControl getVersionControl(){
        return versionControl;
    }
}
