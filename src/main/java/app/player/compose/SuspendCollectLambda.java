/*
 * A coroutine body of arity 2 that reads allowZapping from a captured CydaZaState and hands it to
 * a Function1 callback, completing without suspending.
 */
package app.player.compose;

import app.player3.CydaZaState;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class SuspendCollectLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 callback;
    public final CydaZaState state;

    public SuspendCollectLambda(Function1 callback, CydaZaState cydaZaState, Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
        this.state = cydaZaState;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // Each start builds a new instance with the same callback and state but the new
        // continuation, leaving the original instance untouched.
        return new SuspendCollectLambda(this.callback, this.state, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SuspendCollectLambda) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // allowZapping is read when the body runs, not when the lambda is created, so the callback
        // gets any change made to the state in between.
        this.callback.invoke(this.state.allowZapping);
        return Unit.INSTANCE;
    }
}
