package app.ui.codes;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that returns whatever the owning RetryDelay's onTimeout callback returns. The
 * scope argument is only cast and then ignored. Each invoke runs a fresh copy built by create, so
 * the only captured state is the owner.
 */
public final class PageLoaderBlockLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RetryDelay owner;

    public PageLoaderBlockLambda(RetryDelay owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PageLoaderBlockLambda(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PageLoaderBlockLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The callback's return value becomes the coroutine's result, so callers receive the
        // timeout handler's output directly.
        return this.owner.onTimeout.invoke();
    }
}
