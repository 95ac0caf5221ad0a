/*
 * Runs a coroutine body that manages a displayed value and the Job that follows it. When
 * resetRequested is true, it cancels any pending job and clears valueState. Otherwise, if
 * enabledState is true and the session has a programBottomBox, it cancels the old job, publishes
 * the box in valueState and calls onUpdate. It then launches a DelayedClearSetter in scope and
 * keeps the new Job in jobState, so at most one such job is held at a time.
 */
package app.player.compose;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.player3.PlayerOverlay;
import kotlin.ResultKt;
import coroutine.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import coroutine.Job;
import runtime.ComposeState;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class PanelResetCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Decides the branch. When true, enabledState and the session are not consulted.
     */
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
        ResultKt.throwOnFailure(result);
        boolean reset = this.resetRequested;
        MutableState valueState = this.valueState;
        MutableState jobState = this.jobState;
        if (reset) {
            // A null Job means nothing is pending, so there is nothing to cancel.
            Job job = (Job) jobState.getValue();
            if (job != null) {
                job.cancel(null);
            }
            // The value is cleared only after the pending job is cancelled.
            valueState.setValue(null);
        } else if ((Boolean) this.enabledState.getValue()) {
            // With no programBottomBox, the value and job are left untouched even while enabled.
            if (this.session.programBottomBox != null) {
                Job job = (Job) jobState.getValue();
                if (job != null) {
                    job.cancel(null);
                }
                // The old job is cancelled before the new value is set, so it cannot act on the
                // new one.
                valueState.setValue(this.session.programBottomBox);
                // onUpdate runs after the value is visible in valueState.
                this.onUpdate.invoke();
                DelayedClearSetter clearer = new DelayedClearSetter(valueState, null);
                // The new Job replaces the stored one, so the next run can cancel it.
                jobState.setValue(CoroutineLauncher.launch(this.scope, null, null, clearer, 3));
            }
        }
        return Unit.INSTANCE;
    }
}
