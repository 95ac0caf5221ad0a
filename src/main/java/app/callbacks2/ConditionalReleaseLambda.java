/*
 * Requests Compose focus for a captured FocusRequester, but only when the captured flag is true.
 * invoke makes a new instance via create, which copies both captured values and ignores the scope
 * argument, then runs invokeSuspend on it directly.
 */
package app.callbacks2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ConditionalReleaseLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FocusRequester focusRequester;
    public final boolean shouldRequestFocus;

    public ConditionalReleaseLambda(boolean shouldRequestFocus, FocusRequester focusRequester, Continuation continuation) {
        super(2, continuation);
        this.shouldRequestFocus = shouldRequestFocus;
        this.focusRequester = focusRequester;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ConditionalReleaseLambda(this.shouldRequestFocus, this.focusRequester, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The first argument must be a CoroutineScope for the cast, though create never reads it.
        return ((ConditionalReleaseLambda) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, before any focus request.
        ResultKt.throwOnFailure(result);
        // With shouldRequestFocus false the body does nothing and still returns Unit.
        if (this.shouldRequestFocus) {
            FocusRequester.requestFocus(this.focusRequester);
        }
        return Unit.INSTANCE;
    }
}
