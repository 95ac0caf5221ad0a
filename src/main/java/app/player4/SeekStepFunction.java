/*
 * One Long callback with two behaviours chosen by kind. Kind 0 formats a time label. Any other
 * kind treats the argument as a flag: nonzero shows a forward-limit toast, and zero resets the
 * seek state and steps the position back by one timeout from baseOffsetMs.
 */
package app.player4;

import app.player3.PlayerTimeouts;
import net.soldenia.androidtv.R;
import app.player3.SeekResetState;
import app.player3.ToastMessage;
import app.ui.model.StrResource;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SeekStepFunction implements Function1 {
    public final int kind;
    public final LivePlayerViewModel owner;
    public final Long baseOffsetMs;

    public SeekStepFunction(LivePlayerViewModel livePlayerViewModel, Long l, int i) {
        this.kind = i;
        this.owner = livePlayerViewModel;
        this.baseOffsetMs = l;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Object strFormatTime;
        int i = this.kind;
        Long l = (Long) obj;
        // Kind 0 example: baseOffsetMs 60000 and argument 5000 format 65000 with the flag true.
        // baseOffsetMs and the argument must not be null.
        switch (i) {
            case 0:
                long jLongValue = l.longValue();
                long jLongValue2 = this.baseOffsetMs.longValue() + jLongValue;
                LivePlayerViewModel livePlayerViewModel = this.owner;
                // formatTime is static. This call only makes a null owner throw.
                livePlayerViewModel.getClass();
                strFormatTime = LivePlayerViewModel.formatTime(jLongValue2, true);
                break;
            default:
                long jLongValue3 = l.longValue();
                LivePlayerViewModel livePlayerViewModel2 = this.owner;
                // A nonzero argument leaves position and seek state untouched.
                if (jLongValue3 != 0) {
                    livePlayerViewModel2.emitEvent(new ToastMessage(new StrResource(R.string.forward_limit_reached)));
                    strFormatTime = Unit.INSTANCE;
                    break;
                } else {
                    livePlayerViewModel2.sourceJob = SeekResetState.INSTANCE;
                    long j = PlayerTimeouts.TIMEOUT_DURATION;
                    // lastUpdateTime becomes negative one timeout, and the position becomes
                    // baseOffsetMs minus the same timeout, e.g. 60000 - TIMEOUT_DURATION.
                    livePlayerViewModel2.lastUpdateTime = -j;
                    livePlayerViewModel2.setPlaybackPosition(this.baseOffsetMs.longValue() - j, false);
                    return Unit.INSTANCE;
                }
        }
        return strFormatTime;
    }
}
