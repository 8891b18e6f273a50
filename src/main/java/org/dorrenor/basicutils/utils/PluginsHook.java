/*
 * Each check asks the plugin manager again at call time, so the answer follows plugins being
 * enabled or disabled while the server runs.
 */
package org.dorrenor.basicutils.utils;

import org.bukkit.Bukkit;

/**
 * Tells whether optional plugins are present and enabled.
 */
public class PluginsHook {

    public static boolean isPlaceholderAPI(){
        return Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI");
    }

    public static boolean isItemsAdder(){
        return Bukkit.getPluginManager().isPluginEnabled("ItemsAdder");
    }

    public static boolean isOraxen(){
        return Bukkit.getPluginManager().isPluginEnabled("Oraxen");
    }
}
