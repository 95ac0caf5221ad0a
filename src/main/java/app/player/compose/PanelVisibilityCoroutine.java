/*
 * Coroutine body that copies a panel into Compose state. A non-null panel is stored in visible and
 * enabled becomes true. A null panel leaves visible unchanged and sets enabled to false. It
 * finishes in one step without suspending.
 */
package app.player.compose;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import net.soldenia.core.model.player.v2.UiPanel;

public final class PanelVisibilityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UiPanel panel;
    public final MutableState visible,enabled;
    public PanelVisibilityCoroutine(UiPanel panel, MutableState visible, MutableState enabled, Continuation continuation) {
        super(2, continuation);
        this.panel = panel;
        this.visible = visible;
        this.enabled = enabled;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object scope, Continuation continuation) {
        // Each launch gets a fresh instance bound to the new continuation, carrying the same panel
        // and states.
        return new PanelVisibilityCoroutine(this.panel, this.visible, this.enabled, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((PanelVisibilityCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine is resumed with a failure result, this rethrows it before any state is
        // touched.
        ResultKt.throwOnFailure(result);
        UiPanel uiPanel = this.panel;
        if (uiPanel != null) {
            // Example: panel A followed by null leaves visible holding A and enabled false.
            this.visible.setValue(uiPanel);
        }
        this.enabled.setValue(uiPanel != null);
        return Unit.INSTANCE;
    }
}
