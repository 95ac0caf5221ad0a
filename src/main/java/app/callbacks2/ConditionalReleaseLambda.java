package app.callbacks2;

import app.coroutine.impl.CoroutineSingletons;

import base.Unit;

import com.google.android.gms.internal.measurement.h2_2;

import coroutine.CoroutineScope;

import coroutines.Continuation;

import focus.FocusRequester;

import functions.Function2;

import suspending.SuspendLambda2;

/**
 * Coroutine body that requests focus on focusRequester only when shouldRequestFocus was true at
 * creation. It has no suspension point and always returns Unit.
 */
public final class ConditionalReleaseLambda extends SuspendLambda2 implements Function2 {
    public final FocusRequester focusRequester;
    public final boolean shouldRequestFocus;

    public ConditionalReleaseLambda(boolean shouldRequestFocus, FocusRequester focusRequester, Continuation continuation) {
        super(2, continuation);
        this.shouldRequestFocus = shouldRequestFocus;
        this.focusRequester = focusRequester;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The scope value is ignored. Each run gets a fresh instance carrying the same flag and
        // requester.
        return new ConditionalReleaseLambda(this.shouldRequestFocus, this.focusRequester, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ConditionalReleaseLambda) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        h2_2.J(result);
        if (this.shouldRequestFocus) {
            FocusRequester.requestFocus(this.focusRequester);
        }
        return Unit.INSTANCE;
    }
}
