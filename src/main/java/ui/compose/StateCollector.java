/*
 * Suspend lambda whose invoke builds a fresh copy for the given scope and completion through
 * create, then runs that copy's body immediately with Unit.
 */
package ui.compose;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

import kotlin.Unit;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.coroutines.jvm.internal.SuspendLambda;
/**
 * Coroutine body that requests focus on the state once and finishes without ever suspending.
 */
public final class StateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FocusRequester state;

    public StateCollector(FocusRequester state, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.state = state;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        // Each invocation gets its own instance sharing the same FocusRequester.
        return new StateCollector(this.state, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The first argument is cast to CoroutineScope, so passing anything else throws
        // ClassCastException.
        StateCollector collector = (StateCollector) create((CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
        Unit u = Unit.INSTANCE;
        // The body's return value is discarded and Unit returned. Because the body never suspends,
        // nothing is lost.
        collector.invokeSuspend(u);
        return u;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resumed value is a failed Result, this rethrows it and focus is not requested.
        ResultKt.throwOnFailure(result);
        this.state.requestFocus();
        return Unit.INSTANCE;
    }
}
