/*
 * Coroutine body that tells the owning view model's host that the call succeeded by calling
 * onSuccess. invoke builds a fresh copy through create and runs its invokeSuspend with Unit, and
 * the body finishes without suspending.
 */
package app.ui.codes;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class AccountSuccessLambda extends SuspendLambda implements Function2<Object, Object, Object> {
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
        // A failure value passed on resume is rethrown here, so onSuccess runs only after a normal
        // resume.
        ResultKt.throwOnFailure(obj);
        owner.getHost().onSuccess();
        return Unit.INSTANCE;
    }
}
