package app.player.compose;

import app.coroutine.impl.CoroutineSingletons;
import app.player3.PlayerOverlay;
import com.google.android.gms.internal.measurement.h2_2;
import coroutine.CoroutineLauncher;
import coroutine.CoroutineScope;
import coroutine.Job;
import runtime.ComposeState;
import runtime.MutableState;
import functions.Function0;
import functions.Function2;
import core.Unit;
import continuation.Continuation;
import coroutines.SuspendLambda2;

/**
 * Coroutine body that either clears the bottom-box value or shows the session's bottom box. The
 * job in jobState is replaced on each show.
 */
public final class PanelResetCollector extends SuspendLambda2 implements Function2 {
    public final boolean resetRequested;
    public final PlayerOverlay session;
    public final Function0 onUpdate;
    public final CoroutineScope scope;
    public final MutableState jobState;
    public final MutableState valueState;
    public final ComposeState enabledState;

    public PanelResetCollector(boolean resetRequested, PlayerOverlay session, Function0 onUpdate, CoroutineScope scope, MutableState jobState, MutableState valueState, ComposeState enabledState, Continuation continuation) {
        super(2, continuation);
        this.resetRequested = resetRequested;
        this.session = session;
        this.onUpdate = onUpdate;
        this.scope = scope;
        this.jobState = jobState;
        this.valueState = valueState;
        this.enabledState = enabledState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        MutableState valueState = this.valueState;
        ComposeState enabled = this.enabledState;
        return new PanelResetCollector(this.resetRequested, this.session, this.onUpdate, this.scope, this.jobState, valueState, enabled, continuation);
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        PanelResetCollector copy = (PanelResetCollector) create((CoroutineScope) receiver, (Continuation) continuation);
        Unit result = Unit.INSTANCE;
        copy.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        h2_2.J(result);
        boolean reset = this.resetRequested;
        MutableState valueState = this.valueState;
        MutableState jobState = this.jobState;
        // A reset cancels any pending job and clears the value at once, without checking the
        // enabled flag.
        if (reset) {
            Job job = (Job) jobState.getValue();
            if (job != null) {
                job.cancel(null);
            }
            valueState.setValue(null);
        } else if ((Boolean) this.enabledState.getValue()) {
            if (this.session.programBottomBox != null) {
                // The previous job is cancelled first, so an older job cannot act on the newly set
                // value.
                Job job = (Job) jobState.getValue();
                if (job != null) {
                    job.cancel(null);
                }
                valueState.setValue(this.session.programBottomBox);
                // onUpdate runs after the value is set and before the new job is launched.
                this.onUpdate.invoke();
                DelayedClearSetter clearer = new DelayedClearSetter(valueState, null);
                // The new job is stored in jobState so the next run or a reset can cancel it.
                jobState.setValue(CoroutineLauncher.launch(this.scope, null, null, clearer, 3));
            }
        }
        return Unit.INSTANCE;
    }
}
