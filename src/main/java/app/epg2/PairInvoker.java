/*
 * A coroutine body that calls a two-argument action with a fixed start and end position captured
 * at construction. create copies both positions and the action onto a new continuation, and invoke
 * runs that copy with Unit as the result.
 */
package app.epg2;

import coroutine.CoroutineScope;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class PairInvoker extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function2 action;
    public final int positionStart;
    public final int positionEnd;

    public PairInvoker(Function2 function2, int i, int i2, Continuation continuation) {
        super(2, continuation);
        this.action = function2;
        this.positionStart = i;
        this.positionEnd = i2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PairInvoker(this.action, this.positionStart, this.positionEnd, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PairInvoker) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // positionStart goes first and positionEnd second, both boxed. Whatever the action returns
        // is dropped in favour of Unit.
        this.action.invoke(new Integer(this.positionStart), new Integer(this.positionEnd));
        return Unit.INSTANCE;
    }
}
