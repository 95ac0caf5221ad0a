/*
 * Zero-argument callback that maps an index, fixed at construction, to one error action and sends
 * it through the owning ErrorStateMapper, returning sendEvent's result. Many indexes share the
 * same action, so the index picks a slot rather than a distinct action. Two slots change state
 * before sending. Slot 13 writes the next retry time in the mapper's prefs. Slot 20 writes false
 * through writeAllowTnt, clears TntChannelEpgProvider and sends a new RestartAction.
 */
package app.error;

import kotlin.jvm.functions.Function0;

import contentprovider.TntChannelEpgProvider;

import erroraction.BackAction;
import erroraction.ExitAppAction;
import erroraction.GoHomeAction;
import erroraction.OpenSettingsAction;
import erroraction.ReconnectAction;
import erroraction.RestartAction;
import erroraction.RetryAction;
import erroraction.StartOverAction;

public final class TaskDispatcher implements Function0 {
    public final int index;
    public final ErrorStateMapper owner;

    /**
     * The index is stored unchecked. Any value outside 0 to 28, including negatives, falls to the
     * default and sends BackAction.
     */
    public TaskDispatcher(ErrorStateMapper owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        ErrorStateMapper mapper = this.owner;
        // BackAction slots: 0, 8, 14, 15, 17, 18, 22 and 25 to 28. GoHomeAction: 6, 9, 10, 12, 16.
        // StartOverAction: 1, 3. ReconnectAction: 4, 24. ExitAppAction: 19, 23.
        // OpenSettingsAction: 11.
        switch (this.index) {
            case 0:
                return mapper.sendEvent(BackAction.INSTANCE);
            case 1:
                return mapper.sendEvent(StartOverAction.INSTANCE);
            case 2:
                return mapper.sendEvent(RetryAction.INSTANCE);
            case 3:
                return mapper.sendEvent(StartOverAction.INSTANCE);
            case 4:
                return mapper.sendEvent(ReconnectAction.INSTANCE);
            case 5:
                return mapper.sendEvent(RetryAction.INSTANCE);
            case 6:
                return mapper.sendEvent(GoHomeAction.INSTANCE);
            case 7:
                return mapper.sendEvent(RetryAction.INSTANCE);
            case 8:
                return mapper.sendEvent(BackAction.INSTANCE);
            case 9:
                return mapper.sendEvent(GoHomeAction.INSTANCE);
            case 10:
                return mapper.sendEvent(GoHomeAction.INSTANCE);
            case 11:
                return mapper.sendEvent(OpenSettingsAction.INSTANCE);
            case 12:
                return mapper.sendEvent(GoHomeAction.INSTANCE);
            case 13:
                // Of the RetryAction slots 2, 5, 7, 13 and 21, only 13 also writes the next retry
                // time, and it does so before the event is sent.
                mapper.prefs.writeNextRetryTime();
                return mapper.sendEvent(RetryAction.INSTANCE);
            case 14:
                return mapper.sendEvent(BackAction.INSTANCE);
            case 15:
                return mapper.sendEvent(BackAction.INSTANCE);
            case 16:
                return mapper.sendEvent(GoHomeAction.INSTANCE);
            case 17:
                return mapper.sendEvent(BackAction.INSTANCE);
            case 18:
                return mapper.sendEvent(BackAction.INSTANCE);
            case 19:
                return mapper.sendEvent(ExitAppAction.INSTANCE);
            case 20:
                // The TNT preference and the provider are both cleared before the restart event is
                // sent. This is the only slot that sends a newly built action instead of a shared
                // INSTANCE.
                mapper.prefs.writeAllowTnt(false);
                TntChannelEpgProvider.INSTANCE.clear();
                return mapper.sendEvent(new RestartAction());
            case 21:
                return mapper.sendEvent(RetryAction.INSTANCE);
            case 22:
                return mapper.sendEvent(BackAction.INSTANCE);
            case 23:
                return mapper.sendEvent(ExitAppAction.INSTANCE);
            case 24:
                return mapper.sendEvent(ReconnectAction.INSTANCE);
            case 25:
                return mapper.sendEvent(BackAction.INSTANCE);
            case 26:
                return mapper.sendEvent(BackAction.INSTANCE);
            case 27:
                return mapper.sendEvent(BackAction.INSTANCE);
            case 28:
                return mapper.sendEvent(BackAction.INSTANCE);
            default:
                return mapper.sendEvent(BackAction.INSTANCE);
        }
    }
}
