/*
 * Runs a coroutine body that reads the Boolean in flowState and passes it to the session's
 * controls.onChanged. create copies the captured session and state onto a new continuation, and
 * invoke runs that copy at once. The body never suspends, so each run finishes in a single step.
 */
package app.player.compose;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.player3.PlayerOverlay;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import runtime.ComposeState;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class PanelFlowCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlayerOverlay session;
    public final ComposeState flowState;

    public PanelFlowCollector(PlayerOverlay session, ComposeState flowState, Continuation continuation) {
        super(2, continuation);
        this.session = session;
        this.flowState = flowState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The incoming value is not stored, because only the captured session and state are
        // needed.
        return new PanelFlowCollector(this.session, this.flowState, continuation);
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        // Each invoke works on a fresh copy, so this instance itself is never advanced.
        PanelFlowCollector copy = (PanelFlowCollector) create((CoroutineScope) receiver, (Continuation) continuation);
        Unit result = Unit.INSTANCE;
        copy.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Function1 onChanged = this.session.controls.onChanged;
        Boolean value = (Boolean) this.flowState.getValue();
        // Unboxing throws if the state holds null, before onChanged is reached.
        value.booleanValue();
        onChanged.invoke(value);
        return Unit.INSTANCE;
    }
}
