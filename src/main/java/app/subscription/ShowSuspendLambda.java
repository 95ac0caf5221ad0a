/*
 * Wraps one step as a two-argument suspend function over a scope and a continuation: the
 * UnsubscribeCodeFragment that owns the view model pops back to the subscriptions list. create
 * binds a fresh instance to the continuation, and invoke runs it at once and returns Unit.
 */
package app.subscription;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ShowSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SubscriptionViewModel owner;

    public ShowSuspendLambda(SubscriptionViewModel vm, Continuation c) {
        super(2, c);
        this.owner = vm;
    }

    @Override
    public final Continuation create(Object obj, Continuation c) {
        return new ShowSuspendLambda(this.owner, c);
    }

    @Override
    public final Object invoke(Object a, Object b) {
        ShowSuspendLambda notify_None = (ShowSuspendLambda) this.create((CoroutineScope) a, (Continuation) b);
        Unit unit1 = Unit.INSTANCE;
        notify_None.invokeSuspend(unit1);
        return unit1;
    }

    @Override
    public final Object invokeSuspend(Object difference) {
        CoroutineSingletons coroutar_Singleton = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here, so no pop happens in that case. The owner
        // must also be an UnsubscribeCodeFragment, or the cast that follows throws.
        ResultKt.throwOnFailure(difference);
        ((UnsubscribeCodeFragment) this.owner.owner).popSubscriptionsBack();
        return Unit.INSTANCE;
    }
}
