/*
 * Hands every task to the Bukkit scheduler under the plugin stored in BasicUtils, so BasicUtils
 * has to be constructed first. Only the repeating form returns a CycleTask handle, so delayed and
 * asynchronous tasks cannot be cancelled through this class. The Location and Entity overloads
 * pass straight on to the plain forms.
 */
package org.dorrenor.basicutils.cycles;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.dorrenor.basicutils.BasicUtils;

/**
 * Schedules tasks for the library's plugin. Times are in ticks and a delay of 0 means the next
 * tick. The Location and Entity forms run on the main thread like the others.
 */
public class SchedulerAdapter {

    public static CycleTask scheduleSyncRepeatingTask(Runnable task, long delay, long period){
        return new CycleTask(Bukkit.getScheduler().runTaskTimer(BasicUtils.getPlugin(), task, delay, period));
    }

    public static CycleTask scheduleSyncRepeatingTask(Location loc, Runnable task, long delay, long period){
        return scheduleSyncRepeatingTask(task, delay, period);
    }

    public static void scheduleSyncDelayedTask(Runnable task, long delay){
        Bukkit.getScheduler().runTaskLater(BasicUtils.getPlugin(), task, delay);
    }

    public static void scheduleSyncDelayedTask(Location loc, Runnable task, long delay){
        scheduleSyncDelayedTask(task, delay);
    }

    public static void scheduleSyncDelayedTask(Entity entity, Runnable task, long delay){
        scheduleSyncDelayedTask(task, delay);
    }

    /**
     * This is the only method here whose task runs off the main thread, so the task must not call
     * most Bukkit API.
     */
    public static void runTaskAsynchronously(Runnable task){
        Bukkit.getScheduler().runTaskAsynchronously(BasicUtils.getPlugin(), task);
    }
}
