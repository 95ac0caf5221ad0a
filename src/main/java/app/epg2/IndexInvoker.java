/*
 * A coroutine body that calls a one-argument action with a fixed integer position. Both values are
 * captured at construction. create rebinds them to a new continuation, and invoke runs a fresh
 * copy.
 */
package app.epg2;

import coroutine.CoroutineScope;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class IndexInvoker extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 action;
    public final int position;

    public IndexInvoker(Function1 function1, int i, Continuation continuation) {
        super(2, continuation);
        this.action = function1;
        this.position = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new IndexInvoker(this.action, this.position, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs a new copy each time, so the same position can be delivered more than once.
        return ((IndexInvoker) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The position is boxed because Function1 takes an Object. The action's return value is
        // discarded.
        this.action.invoke(new Integer(this.position));
        return Unit.INSTANCE;
    }
}
