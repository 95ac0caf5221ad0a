/*
 * A callback taking a Boolean that moves the live playback position only while the stored position
 * is below limit. With true it first marks the seek as a forward seek and advances by
 * PlayerTimeouts.TIMEOUT_DURATION. With false it re-applies the stored position unchanged.
 */
package app.player4;

import app.player3.PlayerTimeouts;
import app.player3.SeekForwardState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScheduleTimeUpdater implements Function1 {
    public final Long position;
    public final long limit;
    public final LivePlayerViewModel owner;

    public ScheduleTimeUpdater(Long l, long j, LivePlayerViewModel livePlayerViewModel) {
        this.position = l;
        this.limit = j;
        this.owner = livePlayerViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        boolean zBooleanValue = ((Boolean) obj).booleanValue();
        Long l = this.position;
        // Unboxes position, so a null position throws. Example: position 10000 and limit 20000
        // with true gives 10000 + TIMEOUT_DURATION. Position 20000 does nothing.
        if (l < this.limit) {
            LivePlayerViewModel livePlayerViewModel = this.owner;
            if (zBooleanValue) {
                livePlayerViewModel.sourceJob = SeekForwardState.INSTANCE;
            }
            livePlayerViewModel.setPlaybackPosition(l + (zBooleanValue ? PlayerTimeouts.TIMEOUT_DURATION : 0L), false);
        }
        return Unit.INSTANCE;
    }
}
