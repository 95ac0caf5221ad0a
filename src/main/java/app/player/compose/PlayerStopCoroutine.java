/*
 * Coroutine body that calls s_2.c on its held object only while the visible state holds true, then
 * finishes without suspending. create and invoke build a fresh instance per launch, each holding
 * the same object and state.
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
import focus.s_2;

public final class PlayerStopCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final s_2 player;
    public final MutableState visible;

    public PlayerStopCoroutine(s_2 focusRequester, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.player = focusRequester;
        this.visible = mutableState;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlayerStopCoroutine(this.player, this.visible, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((PlayerStopCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown here, before visible is read.
        ResultKt.throwOnFailure(obj);
        // visible is read when the body runs, not when the instance was built. A non-Boolean value
        // would throw ClassCastException.
        if (((Boolean) this.visible.getValue()).booleanValue()) {
            s_2.c(this.player);
        }
        return Unit.INSTANCE;
    }
}
