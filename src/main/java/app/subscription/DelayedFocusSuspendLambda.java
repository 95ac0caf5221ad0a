/*
 * Locks the unsubscribe code input for a given delay. It sets the fragment's remaining attempts to
 * zero, shows a countdown, and schedules a runnable that restores attempts and refocuses the input
 * once the delay ends. It runs as a two-argument suspend function whose create and invoke copy the
 * view model and delay into a fresh instance and run it at once.
 */
package app.subscription;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class DelayedFocusSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SubscriptionViewModel owner;
    public final long delay;

    public DelayedFocusSuspendLambda(SubscriptionViewModel vm, long delay, Continuation c) {
        super(2, c);
        this.owner = vm;
        this.delay = delay;
    }

    @Override
    public final Continuation create(Object obj, Continuation c) {
        return new DelayedFocusSuspendLambda(this.owner, this.delay, c);
    }

    @Override
    public final Object invoke(Object a, Object b) {
        DelayedFocusSuspendLambda notify_or_0 = (DelayedFocusSuspendLambda) this.create((CoroutineScope) a, (Continuation) b);
        Unit unit = Unit.INSTANCE;
        notify_or_0.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons goal = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The view model's owner must be an UnsubscribeCodeFragment, or this cast throws.
        UnsubscribeCodeFragment owner = (UnsubscribeCodeFragment) this.owner.owner;
        owner.attemptsLeft = 0;
        long delay = this.delay;
        owner.showCountdown(delay);
        // The reset is scheduled only if attemptsLeft is still 0 after showCountdown returns.
        if (owner.attemptsLeft == 0) {
            owner.handler.postDelayed(new ViewFocusRunnable(owner, 1), delay);
        }
        return Unit.INSTANCE;
    }
}
