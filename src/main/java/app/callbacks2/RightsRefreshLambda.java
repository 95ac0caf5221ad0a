/*
 * Refreshes the rights token from the tokenService of a captured SvodOffersViewModel when run.
 * invoke builds a fresh instance via create, which copies only the view model and ignores the
 * scope, then executes invokeSuspend on it once without suspending.
 */
package app.callbacks2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class RightsRefreshLambda extends SuspendLambda implements Function2<Object, Object, Object> {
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
        // A failed incoming result is rethrown, so the refresh happens only on success.
        ResultKt.throwOnFailure(result);
        // getRightsToken is called on every run and not cached here; refresh always receives
        // false.
        this.viewModel.tokenService.getRightsToken().refresh(false);
        return Unit.INSTANCE;
    }
}
