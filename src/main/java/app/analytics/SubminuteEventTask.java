/*
 * Timer step that, while the owner reports a pause as active, builds a pause event string from the
 * PU: prefix, the duration, a colon and the formatted start time. It logs that string and queues
 * it in the owner's event list.
 */
package app.analytics;

import util.HashUtils;

import java.util.TimerTask;

public final class SubminuteEventTask extends TimerTask {
    public final long startTime;
    public final long duration;
    public final EventTracker owner;

    public SubminuteEventTask(EventTracker owner, long startTime, long duration) {
        super();
        this.owner = owner;
        this.startTime = startTime;
        this.duration = duration;
    }

    @Override
    public final void run() {
        if (this.owner.isActive("pause")) {
            String event = EventTracker.formatTimestamp(this.startTime);
            event = HashUtils.appendAll(new StringBuilder("PU:"), this.duration, ":", event);
            String message = HashUtils.concat("AppDtvrSubminuteEventReportingHandler ::  Event Generated (", event, ")");
            Object[] args = new Object[0];
            this.owner.logger.log('D', message, args);
            owner.events.add(event);
        }

        // The pending flag is raised on every run, even when no event was queued.
        this.owner.eventPending = true;
    }
}
