/*
 * Coroutine body that clears focus from a captured FocusRequester when it runs. invoke builds a
 * fresh instance through create for the given continuation, then runs invokeSuspend, which clears
 * focus and finishes with Unit without ever suspending.
 */
package app.clear;

import functions.Function2;

import coroutine.CoroutineScope;

import com.google.android.gms.internal.measurement.h2_2;

import core.Unit;

import focus.FocusRequester;

import continuation.Continuation;

import lambdas.SuspendLambda2;

import app.coroutine.impl.CoroutineSingletons;

public final class ClearSuspend extends SuspendLambda2 implements Function2 {
    /**
     * Requester whose focus is cleared; every copy made by create receives the same one.
     */
    public final FocusRequester $this_clearFocus;

    public ClearSuspend(FocusRequester focusRequester, Continuation continuation) {
        super(2, continuation);
        this.$this_clearFocus = focusRequester;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is ignored; only the continuation changes between copies.
        return new ClearSuspend(this.$this_clearFocus, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        h2_2.J($result);
        // Runs synchronously, so the result is always Unit and never a suspension marker.
        FocusRequester.clear(this.$this_clearFocus);
        return Unit.INSTANCE;
    }
}
