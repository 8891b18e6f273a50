/*
 * Resolves a world by name, loading it from disk when only its folder exists. The load is kept on
 * the server's main thread whichever thread calls.
 */
package org.dorrenor.basicutils.utils;

import java.io.File;
import java.util.concurrent.ExecutionException;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.jetbrains.annotations.Nullable;
import org.dorrenor.basicutils.BasicUtils;

/**
 * World lookups.
 */
public class WorldUtil {

    /**
     * The loaded world, else the world loaded from its folder (level.dat) in the world container,
     * else null. May be called off the main thread; loading then waits for the main thread.
     */
    public static @Nullable World checkIfWorldExistsAndLoad(String name){
        World world = Bukkit.getWorld(name);
        // A name with no loaded world and no level.dat returns null here, and no new world is
        // created.
        if (world != null || !new File(new File(Bukkit.getWorldContainer(), name), "level.dat").exists()) return world;
        // On the main thread the world is created directly, because waiting on a scheduled task
        // here would block the very thread that must run it.
        if (Bukkit.isPrimaryThread()) return Bukkit.createWorld(new WorldCreator(name));
        try {
            return Bukkit.getScheduler().callSyncMethod(BasicUtils.getPlugin(), () -> Bukkit.createWorld(new WorldCreator(name))).get();
        } catch (InterruptedException | ExecutionException e) {
            // An interrupted wait or a failure inside createWorld gives null.
            return null;
        }
    }
}
