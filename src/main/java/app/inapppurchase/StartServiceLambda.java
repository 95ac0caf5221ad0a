/*
 * Coroutine body that launches offer loading in the view model's viewModelScope and then starts
 * the billing service. The launch does not wait, so startService(false) can run before any offers
 * load. Because loadOffers is a child of viewModelScope rather than of this coroutine, it is
 * cancelled when the view model's scope is cancelled. create rebuilds the lambda around the same
 * view model for each run.
 */
package app.inapppurchase;

import androidx.lifecycle.ViewModelKt;

import kotlin.ResultKt;


import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class StartServiceLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final InAppPurchaseViewModel viewModel;

    public StartServiceLambda(InAppPurchaseViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new StartServiceLambda(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((StartServiceLambda) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure passed in on resumption before anything is launched.
        ResultKt.throwOnFailure(result);
        InAppPurchaseViewModel inAppPurchaseViewModel = this.viewModel;
        // EmptyCoroutineContext adds nothing to the scope's context, and CoroutineStart.DEFAULT
        // schedules loadOffers for immediate dispatch.
        BuildersKt.launch(ViewModelKt.getViewModelScope(inAppPurchaseViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, completion) -> LoadOffersSuspendKt.loadOffers(inAppPurchaseViewModel, (Continuation) completion));
        inAppPurchaseViewModel.getBillingService().startService(false);
        return Unit.INSTANCE;
    }
}
