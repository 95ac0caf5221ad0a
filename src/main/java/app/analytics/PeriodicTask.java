/*
 * Timer task that registers itself with a TaskScheduler under a name as it is built and, on each
 * tick, runs the subclass's execute only while its running flag is set. The flag starts false, so
 * ticks do nothing until the scheduler enables the task, and a false result from execute clears it
 * again.
 */
package app.analytics;

import java.util.TimerTask;

public abstract class PeriodicTask extends TimerTask {
    public final TaskScheduler scheduler;
    public boolean running = false;
    public final Object lock = new Object();

    public PeriodicTask(TaskScheduler scheduler, long period) {
        super();
        this.scheduler = scheduler;
        schedule(period, period, "AppTaskDcrStaticDurationTimer");
    }

    public PeriodicTask(TaskScheduler scheduler, String name, long delay, long period) {
        super();
        this.scheduler = scheduler;
        schedule(delay, period, name);
    }

    public abstract boolean execute();

    @Override
    public final void run() {
        // This is the same lock that cancelTask takes, so a cancel waits for a tick already in
        // progress to finish.
        synchronized (this.lock) {
            if (this.running) {
                if (!this.execute()) {
                    this.running = false;
                }
            }
        }
    }

    /** Registers this task under the given name, replacing any task already registered with it. */
    public final void schedule(long delay, long period, String name) {
        TaskScheduler owner = this.scheduler;
        try {
            if (!name.isEmpty()) {
                if (delay >= 0L && period >= 0L) {
                    // An older task with the same name is cancelled and dropped first, so at most
                    // one task per name stays in the map.
                    owner.cancelTask(name);
                    owner.tasks.put(name, this);
                    this.scheduler.schedule(this, delay, period);
                } else {
                    owner.logger.log('E', "Cannot add task (%s). Period/Delay invalid. Period = %d Delay = %d", name, period, delay);
                }
            } else {
                owner.logger.log('E', "Cannot add task. Invalid name");
            }
        } catch (Exception e) {
            owner.logger.logError(e, 'E', "Exception while initializing scheduler name(%s)", name);
        }
    }
}
