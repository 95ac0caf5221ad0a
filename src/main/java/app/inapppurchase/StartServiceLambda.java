package app.inapppurchase;

import androidx.lifecycle.X;

import com.google.android.gms.internal.measurement.h2_2;

import app.coroutine.impl.CoroutineSingletons;

import coroutine.CoroutineLauncher;
import coroutine.CoroutineScope;

import functions.Function2;

import lang.Unit;

import coroutines.Continuation;

import suspending.SuspendLambda2;

/**
 * Nothing in the body suspends, so each run completes on its first call and returns Unit.
 */
public final class StartServiceLambda extends SuspendLambda2 implements Function2 {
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
        return ((StartServiceLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.instance);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        h2_2.J(obj);
        InAppPurchaseViewModel inAppPurchaseViewModel = this.viewModel;
        // Offer loading is launched as a separate coroutine, so starting the billing service below
        // does not wait for it.
        CoroutineLauncher.launch(X.k(inAppPurchaseViewModel), null, null, new LoadOffersSuspend(inAppPurchaseViewModel, null), 3);
        inAppPurchaseViewModel.billingService.startService(false);
        return Unit.instance;
    }
}
