/*
 * Queues the task through Bukkit's runTask under the BasicUtils plugin and returns no handle to
 * cancel it.
 */
package org.dorrenor.basicutils.cycles;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.dorrenor.basicutils.BasicUtils;

/**
 * Runs work on the main thread.
 */
public class TaskUtil {

    /**
     * Runs the task on the next tick.
     */
    public static void runTask(Location loc, Runnable task){
        Bukkit.getScheduler().runTask(BasicUtils.getPlugin(), task);
    }
}
