/*
 * Coroutine body that moves focus to the bound Compose FocusRequester and completes with Unit
 * without suspending. create rebuilds the lambda around the same requester for each run, and
 * invoke creates it and runs it straight away.
 */
package app.state2;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class StateResetLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FocusRequester focusRequester;

    public StateResetLambda(FocusRequester focusRequester, Continuation continuation) {
        super(2, continuation);
        this.focusRequester = focusRequester;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StateResetLambda(this.focusRequester, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StateResetLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure passed in on resumption before touching focus.
        ResultKt.throwOnFailure(obj);
        // Compose's requestFocus throws if the requester is not yet attached through a focus
        // modifier, so this must run after the target has been composed.
        this.focusRequester.requestFocus();
        return Unit.INSTANCE;
    }
}
