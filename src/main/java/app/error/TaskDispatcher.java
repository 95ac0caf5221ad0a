package app.error;

import kotlin.jvm.functions.Function0;

import errors.BaseErrorViewModel;

import contentprovider.TntChannelEpgProvider;

import erroraction.BackAction;
import erroraction.ExitAppAction;
import erroraction.GoHomeAction;
import erroraction.OpenSettingsAction;
import erroraction.ReconnectAction;
import erroraction.RestartAction;
import erroraction.RetryAction;
import erroraction.StartOverAction;

/**
 * Deferred action for owner. index picks the event to send, several indexes send the same event,
 * and any index outside 0 to 28 sends BackAction.
 */
public final class TaskDispatcher implements Function0 {
    public final int index;
    public final ErrorStateMapper owner;

    public TaskDispatcher(ErrorStateMapper owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        ErrorStateMapper obj = this.owner;
        // Indexes are positional, so inserting or reordering a case changes the event sent by
        // every caller using that index.
        switch (this.index) {
            case 0:
                return obj.sendEvent(BackAction.INSTANCE);
            case 1:
                return obj.sendEvent(StartOverAction.INSTANCE);
            case 2:
                return obj.sendEvent(RetryAction.INSTANCE);
            case 3:
                return obj.sendEvent(StartOverAction.INSTANCE);
            case 4:
                return obj.sendEvent(ReconnectAction.INSTANCE);
            case 5:
                return obj.sendEvent(RetryAction.INSTANCE);
            case 6:
                return obj.sendEvent(GoHomeAction.INSTANCE);
            case 7:
                return obj.sendEvent(RetryAction.INSTANCE);
            case 8:
                return obj.sendEvent(BackAction.INSTANCE);
            case 9:
                return obj.sendEvent(GoHomeAction.INSTANCE);
            case 10:
                return obj.sendEvent(GoHomeAction.INSTANCE);
            case 11:
                return obj.sendEvent(OpenSettingsAction.INSTANCE);
            case 12:
                return obj.sendEvent(GoHomeAction.INSTANCE);
            case 13:
                BaseErrorViewModel baseErrorViewModel = obj;
                // The retry time is stored before RetryAction goes out, so anything reacting to
                // the event already sees the new value.
                baseErrorViewModel.prefs.writeNextRetryTime();
                return baseErrorViewModel.sendEvent(RetryAction.INSTANCE);
            case 14:
                return obj.sendEvent(BackAction.INSTANCE);
            case 15:
                return obj.sendEvent(BackAction.INSTANCE);
            case 16:
                return obj.sendEvent(GoHomeAction.INSTANCE);
            case 17:
                return obj.sendEvent(BackAction.INSTANCE);
            case 18:
                return obj.sendEvent(BackAction.INSTANCE);
            case 19:
                return obj.sendEvent(ExitAppAction.INSTANCE);
            case 20:
                BaseErrorViewModel baseErrorViewModel2 = obj;
                // TNT is disallowed and TntChannelEpgProvider is cleared before the restart is
                // requested. Unlike the other cases, this one builds a new action object.
                baseErrorViewModel2.prefs.writeAllowTnt(false);
                TntChannelEpgProvider.INSTANCE.clear();
                return baseErrorViewModel2.sendEvent(new RestartAction());
            case 21:
                return obj.sendEvent(RetryAction.INSTANCE);
            case 22:
                return obj.sendEvent(BackAction.INSTANCE);
            case 23:
                return obj.sendEvent(ExitAppAction.INSTANCE);
            case 24:
                return obj.sendEvent(ReconnectAction.INSTANCE);
            case 25:
                return obj.sendEvent(BackAction.INSTANCE);
            case 26:
                return obj.sendEvent(BackAction.INSTANCE);
            case 27:
                return obj.sendEvent(BackAction.INSTANCE);
            case 28:
                return obj.sendEvent(BackAction.INSTANCE);
            default:
                return obj.sendEvent(BackAction.INSTANCE);
        }
    }
}
