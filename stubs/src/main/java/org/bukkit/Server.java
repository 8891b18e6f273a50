// Stand-in for the Bukkit API (org.bukkit), written for this project's tests and start; not the real server.
package org.bukkit;

import java.io.File;
import java.util.Collection;
import java.util.UUID;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    Collection<? extends Player> getOnlinePlayers();
    Player getPlayer(String name);
    Player getPlayer(UUID id);
    OfflinePlayer getOfflinePlayer(UUID id);
    boolean isPrimaryThread();
    File getWorldContainer();
    /** Loads or creates the world of that name. */
    World createWorld(WorldCreator creator);
    PluginManager getPluginManager();
    BukkitScheduler getScheduler();
    ServicesManager getServicesManager();
    ConsoleCommandSender getConsoleSender();
    World getWorld(String name);
    String getVersion();
    String getBukkitVersion();
    BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags);
    Inventory createInventory(InventoryHolder holder, int size, String title);
}
