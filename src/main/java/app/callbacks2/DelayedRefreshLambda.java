package app.callbacks2;

import app.coroutine.impl.CoroutineSingletons;

import app.cydaza.CydaZaViewModel;

import base.Unit;

import com.google.android.gms.internal.measurement.h2_2;

import coroutine.CoroutineScope;

import coroutines.Continuation;

import functions.Function2;

import suspending.SuspendLambda2;

/**
 * Coroutine body that starts the purchase code countdown. The view model's target must be a
 * VodPurchaseCodeFragment, or the cast throws ClassCastException.
 */
public final class DelayedRefreshLambda extends SuspendLambda2 implements Function2 {
    public final long duration;
    public final CydaZaViewModel viewModel;

    public DelayedRefreshLambda(CydaZaViewModel cydaZaViewModel, long duration, Continuation continuation) {
        super(2, continuation);
        this.viewModel = cydaZaViewModel;
        // duration is handed to startCountdown unchanged.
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
        h2_2.J(result);
        ((VodPurchaseCodeFragment) this.viewModel.target).startCountdown(this.duration);
        return Unit.INSTANCE;
    }
}
