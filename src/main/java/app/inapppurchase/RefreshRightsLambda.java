package app.inapppurchase;

import android.util.Log;

import com.google.android.gms.internal.measurement.h2_2;

import net.soldenia.core.repository.ApiException;

import app.coroutine.impl.CoroutineSingletons;

import coroutine.CoroutineScope;

import functions.Function2;

import lang.Unit;

import coroutines.Continuation;

import suspending.SuspendLambda2;

public final class RefreshRightsLambda extends SuspendLambda2 implements Function2 {
    public final InAppPurchaseViewModel viewModel;

    public RefreshRightsLambda(InAppPurchaseViewModel inAppPurchaseViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = inAppPurchaseViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshRightsLambda(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RefreshRightsLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.instance);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        InAppPurchaseViewModel inAppPurchaseViewModel = this.viewModel;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        h2_2.J(obj);
        try {
            // The calls below do not declare ApiException; this keeps the catch clause legal.
            if (false) {
                throw (ApiException) null;
            }
            // Rights are refreshed before the premium flag is written, so an ApiException here
            // leaves the flag unwritten.
            inAppPurchaseViewModel.tokenService.getRightsToken().refresh(true);
            inAppPurchaseViewModel.sharedPrefService.writeHasPremiumSubscription(true);
            return Unit.instance;
        } catch (ApiException e) {
            // The failure is logged and not rethrown. The result is then Log.e's byte count,
            // boxed, rather than Unit.
            int e2 = Log.e("InAppPurchaseViewModel", "Failed to refresh rights token", e);
            return new Integer(e2);
        }
    }
}
