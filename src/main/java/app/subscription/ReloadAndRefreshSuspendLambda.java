/*
 * Wraps, as a two-argument suspend function over a scope and a continuation, a step that resets
 * and then leaves the unsubscribe code screen. A ResetAttemptsSuspendLambda runs through
 * CoroutineLauncher.runBlocking, and then the owning fragment pops back to the subscriptions list.
 * create binds a fresh instance to the continuation, and invoke runs it at once.
 */
package app.subscription;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import coroutine.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ReloadAndRefreshSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SubscriptionViewModel owner;

    public ReloadAndRefreshSuspendLambda(SubscriptionViewModel vm, Continuation c) {
        super(2, c);
        this.owner = vm;
    }

    @Override
    public final Continuation create(Object obj, Continuation c) {
        return new ReloadAndRefreshSuspendLambda(this.owner, c);
    }

    @Override
    public final Object invoke(Object a, Object b) {
        ReloadAndRefreshSuspendLambda notify_or_0 = (ReloadAndRefreshSuspendLambda) this.create((CoroutineScope) a, (Continuation) b);
        Unit unit = Unit.INSTANCE;
        notify_or_0.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object difference) {
        CoroutineSingletons coroutar_Singleton = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown before either step runs.
        ResultKt.throwOnFailure(difference);
        SubscriptionViewModel vm = this.owner;
        // The reset is started before the fragment pops, and that order is kept.
        CoroutineLauncher.runBlocking(new ResetAttemptsSuspendLambda(vm, null));
        ((UnsubscribeCodeFragment) vm.owner).popSubscriptionsBack();
        return Unit.INSTANCE;
    }
}
