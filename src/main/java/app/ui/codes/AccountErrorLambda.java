/*
 * Coroutine body that reports a captured ApiException to the owning view model's host through
 * onError. create copies the owner and the error into a fresh instance, and invoke runs that
 * copy's invokeSuspend with Unit, so every launch starts from the same captured values. The body
 * never suspends.
 */
package app.ui.codes;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import net.soldenia.core.repository.ApiException;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class AccountErrorLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PurchaseCodeBaseViewModel owner;
    public final ApiException error;

    public AccountErrorLambda(PurchaseCodeBaseViewModel owner, ApiException error, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AccountErrorLambda(owner, error, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AccountErrorLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed on resume is rethrown here, so onError is not called for a
        // resume that failed.
        ResultKt.throwOnFailure(obj);
        owner.getHost().onError(error);
        return Unit.INSTANCE;
    }
}
