package app.ui.codes;

import coroutine.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.coroutine.impl.CoroutineSingletons;

import com.google.android.gms.internal.measurement.h2_2;

import kotlin.jvm.functions.Function2;

import base.Unit;

/**
 * A coroutine block that forwards success to the view model's host and takes nothing from its
 * scope.
 */
public final class AccountSuccessLambda extends SuspendLambda implements Function2 {
    public final PurchaseCodeBaseViewModel owner;

    public AccountSuccessLambda(PurchaseCodeBaseViewModel owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AccountSuccessLambda(owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AccountSuccessLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        h2_2.J(obj);
        // getHost() must not return null when this runs, or the call throws NullPointerException.
        owner.getHost().onSuccess();
        return Unit.INSTANCE;
    }
}
