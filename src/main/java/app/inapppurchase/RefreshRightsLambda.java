/*
 * Coroutine body that refreshes the rights token with refresh(true), then records a premium
 * subscription in shared preferences. create rebuilds the lambda around the same view model for
 * each run, and invoke creates it and runs it at once with Unit. If either call throws
 * ApiException, the error is logged and the result is the boxed Log.e return value instead of
 * Unit.
 */
package app.inapppurchase;

import android.util.Log;

import kotlin.ResultKt;

import net.soldenia.core.repository.ApiException;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class RefreshRightsLambda extends SuspendLambda implements Function2<Object, Object, Object> {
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
        return ((RefreshRightsLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        InAppPurchaseViewModel inAppPurchaseViewModel = this.viewModel;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any work starts.
        ResultKt.throwOnFailure(obj);
        try {
            // The calls below do not declare ApiException; this keeps the catch clause legal.
            if (false) {
                throw (ApiException) null;
            }
            // The premium flag is written only if this refresh returns normally. An ApiException
            // here skips the write.
            inAppPurchaseViewModel.tokenService.getRightsToken().refresh(true);
            inAppPurchaseViewModel.sharedPrefService.writeHasPremiumSubscription(true);
            return Unit.INSTANCE;
        } catch (ApiException e) {
            // Log.e's int return, the number of bytes written, is boxed and becomes the
            // coroutine's result in place of Unit.
            int e2 = Log.e("InAppPurchaseViewModel", "Failed to refresh rights token", e);
            return new Integer(e2);
        }
    }
}
