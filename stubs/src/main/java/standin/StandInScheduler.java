// Stand-in for the Bukkit server (CraftBukkit side), written for this project's tests and start; not the real server.
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Sync tasks run on the server tick, in order of due tick then id; a task of delay d runs at the
 * d-th tick from now (at least the next). Async tasks run on worker threads; each tick first waits
 * (up to 5 s each) for running async tasks, running callSyncMethod calls meanwhile.
 */
public class StandInScheduler implements BukkitScheduler {
    private static final ThreadLocal<Boolean> WORKER = ThreadLocal.withInitial(() -> false);
    private final List<Task> tasks = new CopyOnWriteArrayList<>();
    private final List<Future<?>> running = new CopyOnWriteArrayList<>();
    private final ConcurrentLinkedQueue<FutureTask<?>> syncCalls = new ConcurrentLinkedQueue<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(() -> { WORKER.set(true); r.run(); }, "StandIn async");
        t.setDaemon(true);
        return t;
    });
    private volatile long tick;
    private int ids;

    public final class Task implements BukkitTask {
        private final int id;
        private final Plugin plugin;
        private final Runnable run;
        private final long period;
        private final boolean async;
        private long next;
        private volatile boolean cancelled;

        Task(Plugin plugin, Runnable run, long delay, long period, boolean async) {
            synchronized (StandInScheduler.this) { this.id = ++ids; }
            this.plugin = plugin;
            this.run = run;
            this.next = tick + Math.max(1, delay);
            this.period = period <= 0 ? -1 : period;
            this.async = async;
        }

        @Override public int getTaskId() { return id; }
        @Override public boolean isCancelled() { return cancelled; }
        @Override public void cancel() { cancelled = true; tasks.remove(this); }
        public Plugin getOwner() { return plugin; }
    }

    /** True on a worker thread of an async task. */
    public static boolean isWorker() { return WORKER.get(); }

    public long getCurrentTick() { return tick; }

    private Task add(Task t) {
        tasks.add(t);
        return t;
    }

    /**
     * A disabled plugin may schedule tasks here; Bukkit throws IllegalPluginAccessException for
     * that.
     */
    @Override public BukkitTask runTask(Plugin p, Runnable r) { return add(new Task(p, r, 0, -1, false)); }
    @Override public BukkitTask runTaskLater(Plugin p, Runnable r, long delay) { return add(new Task(p, r, delay, -1, false)); }
    /**
     * A negative period repeats every tick here, while Bukkit runs such a task once; only a zero
     * period becomes 1 there.
     */
    @Override public BukkitTask runTaskTimer(Plugin p, Runnable r, long delay, long period) { return add(new Task(p, r, delay, Math.max(1, period), false)); }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin p, Runnable r) {
        Task t = new Task(p, r, 0, -1, true);
        running.add(pool.submit(() -> guarded(t)));
        return t;
    }

    @Override
    public <T> Future<T> callSyncMethod(Plugin plugin, Callable<T> task) {
        FutureTask<T> f = new FutureTask<>(task);
        syncCalls.add(f);
        return f;
    }

    public void cancelTasks(Plugin plugin) {
        // Only tasks in the sync list are cancelled. An async task from runTaskAsynchronously that
        // has not started yet still runs, where Bukkit cancels a plugin's pending async tasks too.
        for (Task t : tasks) if (t.plugin == plugin) t.cancel();
    }

    private void guarded(Task t) {
        if (t.cancelled) return;
        try {
            t.run.run();
        } catch (Throwable e) {
            StandInServer.out().println("[WARN] Task #" + t.id + " for " + (t.plugin == null ? null : t.plugin.getName()) + " threw " + e);
            e.printStackTrace(StandInServer.out());
        }
    }

    /** Waits for the async tasks running now, serving callSyncMethod calls while it waits. */
    public void awaitAsync() {
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            runSyncCalls();
            running.removeIf(Future::isDone);
            if (running.isEmpty()) return;
            if (System.currentTimeMillis() > deadline) {
                StandInServer.out().println("[WARN] " + running.size() + " async task(s) still running; not waiting for them");
                running.clear();
                return;
            }
            try { Thread.sleep(1); } catch (InterruptedException e) { return; }
        }
    }

    private void runSyncCalls() {
        for (FutureTask<?> f; (f = syncCalls.poll()) != null; ) f.run();
    }

    /** One server tick: wait for async work, then run the sync tasks that are due. */
    public void tick() {
        awaitAsync();
        tick++;
        runSyncCalls();
        List<Task> due = new ArrayList<>();
        for (Task t : tasks) if (t.next <= tick) due.add(t);
        due.sort(Comparator.comparingLong((Task t) -> t.next).thenComparingInt(t -> t.id));
        for (Task t : due) {
            if (t.cancelled) continue;
            if (t.period > 0) t.next = tick + t.period; else tasks.remove(t);
            if (t.async) running.add(pool.submit(() -> guarded(t)));
            else guarded(t);
        }
    }

    public void shutdown() {
        awaitAsync();
        for (Task t : tasks) t.cancel();
        pool.shutdownNow();
    }
}
