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

/**
 * Nothing in the body suspends, so each run completes on its first call and returns Unit.
 */
public final class StartServiceLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final InAppPurchaseViewModel viewModel;

    public StartServiceLambda(InAppPurchaseViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StartServiceLambda(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StartServiceLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        InAppPurchaseViewModel inAppPurchaseViewModel = this.viewModel;
        // Offer loading is launched as a separate coroutine, so starting the billing service below
        // does not wait for it.
        BuildersKt.launch(ViewModelKt.getViewModelScope(inAppPurchaseViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, completion) -> LoadOffersSuspendKt.loadOffers(inAppPurchaseViewModel, (Continuation) completion));
        inAppPurchaseViewModel.getBillingService().startService(false);
        return Unit.INSTANCE;
    }
}
