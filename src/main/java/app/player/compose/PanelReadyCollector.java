/*
 * Runs a coroutine body that sets readyState to true when the session has a panel. It never writes
 * false, so once true the state stays true unless other code changes it. create and invoke build
 * and immediately run a fresh copy with the same session and state.
 */
package app.player.compose;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.player3.PlayerOverlay;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class PanelReadyCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlayerOverlay session;
    public final MutableState readyState;

    public PanelReadyCollector(PlayerOverlay session, MutableState readyState, Continuation continuation) {
        super(2, continuation);
        this.session = session;
        this.readyState = readyState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PanelReadyCollector(this.session, this.readyState, continuation);
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        // The copy runs to completion here, because the body never suspends.
        PanelReadyCollector copy = (PanelReadyCollector) create((CoroutineScope) receiver, (Continuation) continuation);
        Unit result = Unit.INSTANCE;
        copy.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // When panel is null the state is left as it is rather than cleared.
        if (this.session.panel != null) {
            Boolean value = Boolean.TRUE;
            this.readyState.setValue(value);
        }
        return Unit.INSTANCE;
    }
}
