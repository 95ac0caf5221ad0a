/*
 * Runs a coroutine body that restarts the auto-hide timer with Full, but only when the session may
 * show and its controls are visible. In all other cases it does nothing. create copies the
 * session, scope and three states onto a new continuation, and invoke runs that copy at once
 * without suspending. Its states feed the same RestartAutoHideTimer call as PanelLoadCollector,
 * but the condition is reversed: PanelLoadCollector restarts the timer when canShow is false.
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
import ui.overlay.ControlsOverlayShowType.Full;

public final class PanelSyncCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlayerOverlay session;
    public final CoroutineScope scope;
    public final MutableState syncState;
    public final MutableState pendingState;
    public final MutableState errorState;

    public PanelSyncCollector(PlayerOverlay session, CoroutineScope scope, MutableState syncState, MutableState pendingState, MutableState errorState, Continuation continuation) {
        super(2, continuation);
        this.session = session;
        this.scope = scope;
        this.syncState = syncState;
        this.pendingState = pendingState;
        this.errorState = errorState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        MutableState pending = this.pendingState;
        MutableState error = this.errorState;
        return new PanelSyncCollector(this.session, this.scope, this.syncState, pending, error, continuation);
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        // Each invoke works on a fresh copy, so repeated runs do not share progress.
        PanelSyncCollector copy = (PanelSyncCollector) create((CoroutineScope) receiver, (Continuation) continuation);
        Unit result = Unit.INSTANCE;
        copy.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        PlayerOverlay session = this.session;
        // Both conditions must hold. Because of the short-circuit, controls.visible is not read
        // when canShow is false.
        if (session.canShow && session.controls.visible) {
            // Full is passed here, whereas PanelLoadCollector passes a BooleanHolder.
            Full value = Full.INSTANCE;
            // The final false is passed as a fixed value, the same as in PanelLoadCollector.
            PlayerControlsKt.RestartAutoHideTimer(session, this.scope, this.syncState, this.pendingState, this.errorState, value, false);
        }
        return Unit.INSTANCE;
    }
}
