package app.ui.codes;

import coroutine.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.coroutine.impl.CoroutineSingletons;

import com.google.android.gms.internal.measurement.h2_2;

import net.soldenia.core.repository.ApiException;

import kotlin.jvm.functions.Function2;

import base.Unit;

/**
 * Forwards the captured ApiException to the host's onError; every instance from create reuses the
 * same error.
 */
public final class AccountErrorLambda extends SuspendLambda implements Function2 {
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
        h2_2.J(obj);
        // The error is fixed when the lambda is built and is not read from the scope.
        owner.getHost().onError(error);
        return Unit.INSTANCE;
    }
}
