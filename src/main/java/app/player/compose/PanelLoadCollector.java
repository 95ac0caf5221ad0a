/*
 * Runs a coroutine body that acts on the session's state when run. If the session may show and has
 * no panel, it requests focus on the captured FocusRequester. If the session may not show, it
 * restarts the auto-hide timer via RestartAutoHideTimer, passing the scope and the three states.
 * When canShow is true and a panel exists, nothing happens. create copies every captured value
 * onto a new continuation, and invoke runs that copy at once without suspending.
 */
package app.player.compose;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.player3.PlayerOverlay;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import ui.overlay.ControlsOverlayShowType.Hidden;

public final class PanelLoadCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlayerOverlay session;
    /**
     * Despite the field name, this is the FocusRequester that receives focus.
     */
    public final FocusRequester repository;
    public final CoroutineScope scope;
    public final MutableState loadingState;
    public final MutableState contentState;
    public final MutableState errorState;

    public PanelLoadCollector(PlayerOverlay session, FocusRequester repository, CoroutineScope scope, MutableState loadingState, MutableState contentState, MutableState errorState, Continuation continuation) {
        super(2, continuation);
        this.session = session;
        this.repository = repository;
        this.scope = scope;
        this.loadingState = loadingState;
        this.contentState = contentState;
        this.errorState = errorState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        MutableState contentState = this.contentState;
        MutableState errorState = this.errorState;
        return new PanelLoadCollector(this.session, this.repository, this.scope, this.loadingState, contentState, errorState, continuation);
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        // Each invoke runs on a fresh copy, so the same collector can be started repeatedly.
        PanelLoadCollector copy = (PanelLoadCollector) create((CoroutineScope) receiver, (Continuation) continuation);
        Unit result = Unit.INSTANCE;
        copy.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        PlayerOverlay session = this.session;
        if (session.canShow) {
            // Focus moves only while no panel is open, so an open panel keeps its focus.
            if (session.panel == null) {
                FocusRequester.requestFocus(this.repository);
            }
        } else {
            // When the overlay may not show, the timer restarts with a Hidden carrying
            // true.
            Hidden holder = new Hidden(true);
            MutableState contentState = this.contentState;
            MutableState errorState = this.errorState;
            // The final false is passed as a fixed value. PanelSyncCollector makes the same call
            // with false.
            PlayerControlsKt.RestartAutoHideTimer(session, this.scope, this.loadingState, contentState, errorState, holder, false);
        }
        return Unit.INSTANCE;
    }
}
