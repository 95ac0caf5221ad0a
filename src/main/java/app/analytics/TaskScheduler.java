/*
 * Timer that also keeps its periodic tasks in a map keyed by name, so they can be looked up,
 * switched on or cancelled by that name.
 */
package app.analytics;

import java.util.HashMap;
import java.util.Timer;

public final class TaskScheduler extends Timer {
    public HashMap tasks = null;
    public final Logger2 logger;


    public TaskScheduler(Logger2 logger) {
        super();

        this.logger = logger;
        this.tasks = new HashMap<>();
    }

    public final PeriodicTask getTask(String taskName) {
        return (PeriodicTask)(this.tasks.get(taskName));
    }

    /**
     * Unknown names are ignored; enabling a known task lets its next tick call execute.
     */
    public final void enableTask(String taskName) {
        PeriodicTask task = (PeriodicTask)tasks.get(taskName);
        if (task != null) {
            if (!(task.running)){
                task.running = true;
            }
        }
    }

    public final void cancelTask(String taskName) {
        PeriodicTask task = (PeriodicTask)(this.tasks.get(taskName));
        if (task != null) {
            synchronized (task.lock) {
                task.running = false;
                task.cancel();
            }

            this.tasks.remove(taskName);
            // purge drops cancelled tasks from the timer queue after the map entry is removed.
            this.purge();
        }
    }
}
