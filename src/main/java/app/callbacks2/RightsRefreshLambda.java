package app.callbacks2;

import app.coroutine.impl.CoroutineSingletons;

import base.Unit;

import com.google.android.gms.internal.measurement.h2_2;

import coroutine.CoroutineScope;

import coroutines.Continuation;

import functions.Function2;

import suspending.SuspendLambda2;

/**
 * Coroutine body that asks the view model's token service to refresh the rights token. The scope
 * value is ignored.
 */
public final class RightsRefreshLambda extends SuspendLambda2 implements Function2 {
    public final SvodOffersViewModel viewModel;

    public RightsRefreshLambda(SvodOffersViewModel svodOffersViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = svodOffersViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RightsRefreshLambda(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RightsRefreshLambda) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        h2_2.J(result);
        // refresh is called with false. There is no suspension point, and the body always returns
        // Unit.
        this.viewModel.tokenService.getRightsToken().refresh(false);
        return Unit.INSTANCE;
    }
}
