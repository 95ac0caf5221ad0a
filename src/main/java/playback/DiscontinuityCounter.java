/*
 * Collects event timestamps and fires a callback once they pile up. record appends the current
 * time, then removes the timestamps matched by a TimestampPredicate built from that time, then
 * checks how many remain. The triggered flag latches, so later calls stay silent until other code
 * clears the list and resets the flag, as HistoryClearCoroutine does.
 */
package playback;

import predicates.TimestampPredicate;

import time.Duration;
import time.DurationUnit;
import time.DurationUtils;

import app.device.Device;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;

import collections.MutableCollections;

public final class DiscontinuityCounter {
    public static final long windowDuration;
    public final Function0 callback;
    public final ArrayList timestamps;
    public boolean triggered;

    static {
        int durationInit = Duration.initMarker;
        windowDuration = DurationUtils.toDuration(10, DurationUnit.SECONDS);
    }

    public DiscontinuityCounter(Device device, Function0 cb) {
        this.callback = cb;
        this.timestamps = new ArrayList<>();
    }

    public final void record() {
        long nowMs = System.currentTimeMillis();
        ArrayList arrayList = this.timestamps;
        arrayList.add(Long.valueOf(nowMs));
        MutableCollections.removeAll(arrayList, new TimestampPredicate(nowMs, 1));
        // Fires the callback once, when at least 10 timestamps remain.
        if (!this.triggered && arrayList.size() >= 10) {
            this.triggered = true;
            this.callback.invoke();
        }
    }
}
