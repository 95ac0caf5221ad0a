package app.state2;

import functions.Function2;

import coroutine.CoroutineScope;

import lang.Unit;

import coroutines.Continuation;

import focus.FocusRequester;

import suspending.SuspendLambda2;

import com.google.android.gms.internal.measurement.h2_2;

import app.coroutine.impl.CoroutineSingletons;

public final class StateResetLambda extends SuspendLambda2 implements Function2 {
    public final FocusRequester focusRequester;

    public StateResetLambda(FocusRequester focusRequester, Continuation continuation) {
        super(2, continuation);
        this.focusRequester = focusRequester;
    }

    /**
     * Only the focusRequester is carried over, so every fresh instance targets the same requester.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StateResetLambda(this.focusRequester, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StateResetLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.instance);
    }

    /**
     * Nothing here suspends, so focus is requested during the first call and the coroutine
     * completes at once.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        h2_2.J(obj);
        FocusRequester.requestFocus(this.focusRequester);
        return Unit.instance;
    }
}
