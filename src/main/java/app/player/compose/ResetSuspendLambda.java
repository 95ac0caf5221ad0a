/*
 * A coroutine body of arity 2 that, when started in a CoroutineScope, calls t0.s_2.c on its
 * captured value and finishes without suspending.
 */
package app.player.compose;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class ResetSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final t0.s_2 state;

    public ResetSuspendLambda(t0.s_2 focusRequester, Continuation continuation) {
        super(2, continuation);
        this.state = focusRequester;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetSuspendLambda(this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here, before c is called.
        ResultKt.throwOnFailure(obj);
        t0.s_2.c(this.state);
        return Unit.INSTANCE;
    }
}
