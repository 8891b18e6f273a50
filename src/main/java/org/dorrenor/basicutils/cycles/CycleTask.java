/*
 * Wraps the BukkitTask the scheduler returned; cancelTask only cancels it, and the task itself is
 * never exposed.
 */
package org.dorrenor.basicutils.cycles;

import org.bukkit.scheduler.BukkitTask;

/**
 * A repeating task that can be stopped, also from inside its own run.
 */
public class CycleTask {

    private final BukkitTask task;

    public CycleTask(BukkitTask task){
        this.task = task;
    }

    public void cancelTask(){
        task.cancel();
    }
}
