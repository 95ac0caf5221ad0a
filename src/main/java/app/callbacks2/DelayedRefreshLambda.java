/*
 * Starts a countdown of a captured duration on the fragment held as the view model's target.
 * invoke builds a fresh instance through create, copying the view model and duration, then runs
 * invokeSuspend once without suspending.
 */
package app.callbacks2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.cydaza.CydaZaViewModel;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class DelayedRefreshLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Handed to startCountdown as is.
     */
    public final long duration;
    public final CydaZaViewModel viewModel;

    public DelayedRefreshLambda(CydaZaViewModel cydaZaViewModel, long duration, Continuation continuation) {
        super(2, continuation);
        this.viewModel = cydaZaViewModel;
        this.duration = duration;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DelayedRefreshLambda(this.viewModel, this.duration, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DelayedRefreshLambda) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // After any failure is rethrown, viewModel.target is cast to VodPurchaseCodeFragment; a
        // target of another type makes the cast throw ClassCastException and no countdown starts.
        ResultKt.throwOnFailure(result);
        ((VodPurchaseCodeFragment) this.viewModel.target).startCountdown(this.duration);
        return Unit.INSTANCE;
    }
}
