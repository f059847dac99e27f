// Stand-in for the Bukkit server API, written from this project's callers; not the real server.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

/** Runs tasks only when the server ticks. */
public class BukkitScheduler {
    private static final class Task {
        final int id;
        final Runnable runnable;
        final long period;
        long due;

        Task(int id, Runnable runnable, long due, long period) {
            this.id = id;
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }

    private final Server server;
    private final List<Task> tasks = new ArrayList<Task>();
    private int nextId = 1;

    public BukkitScheduler(Server server) {
        this.server = server;
    }

    /** Runs once at tick now + max(delay, 1). */
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        // The plugin argument is ignored here; Bukkit rejects a null or disabled plugin.
        return add(task, delay, 0);
    }

    /** Runs first at tick now + max(delay, 1), then every max(period, 1) ticks. */
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return add(task, delay, Math.max(period, 1));
    }

    private synchronized int add(Runnable runnable, long delay, long period) {
        Task task = new Task(nextId++, runnable, server.getCurrentTick() + Math.max(delay, 1), period);
        tasks.add(task);
        return task.id;
    }

    /** Runs the tasks due at or before the server's current tick, by due tick, then by scheduling order. */
    public void runDueTasks() {
        long now = server.getCurrentTick();
        List<Task> due = new ArrayList<Task>();
        synchronized (this) {
            for (Task task : tasks) {
                if (task.due <= now) {
                    due.add(task);
                }
            }
        }
        Collections.sort(due, new Comparator<Task>() {
            @Override
            public int compare(Task a, Task b) {
                return a.due != b.due ? Long.compare(a.due, b.due) : Integer.compare(a.id, b.id);
            }
        });
        for (Task task : due) {
            synchronized (this) {
                if (task.period > 0) {
                    while (task.due <= now) {
                        task.due += task.period;
                    }
                } else {
                    tasks.remove(task);
                }
            }
            try {
                task.runnable.run();
            } catch (Throwable t) {
                server.println("[SEVERE] Task threw " + t);
            }
        }
    }
}
