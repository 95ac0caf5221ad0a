/*
 * Wraps one call to DetailViewModel.refresh as a two-argument suspend function over a coroutine
 * scope and a continuation. create makes a fresh instance for the given continuation, invoke
 * builds that instance and runs its body at once, and invokeSuspend rethrows a failed incoming
 * result before refreshing.
 */
package app.detail;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class RefreshSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DetailViewModel owner;

    public RefreshSuspendLambda(DetailViewModel vm, Continuation c) {
        super(2, c);
        this.owner = vm;
    }

    @Override
    public final Continuation create(Object obj, Continuation c) {
        return new RefreshSuspendLambda(this.owner, c);
    }

    @Override
    public final Object invoke(Object a, Object b) {
        RefreshSuspendLambda notify_or_0 = (RefreshSuspendLambda) this.create((CoroutineScope) a, (Continuation) b);
        Unit unit = Unit.INSTANCE;
        // The value from invokeSuspend is not used; the body has no suspension point, so Unit is
        // returned directly.
        notify_or_0.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons goal = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.owner.refresh();
        return Unit.INSTANCE;
    }
}
