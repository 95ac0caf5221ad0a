/*
 * Continuation state for a CollectableFlow's collect call. On resume it stores the result, sets
 * the label's sign bit and re-enters collect with itself.
 */
package app.flow2;

import app.coroutine.impl.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import coroutines.Continuation;

public final class CollectOnceContinuation extends ContinuationImpl {
    public final CollectableFlow flow;

    public Object result;
    public int label;

    public CollectOnceContinuation(CollectableFlow flow, Continuation c) {
        this.flow = flow;
        super(c);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;

        // The sign bit tells the flow that this call resumes a suspended one
        this.label |= Integer.MIN_VALUE;
        flow.collect(null, this);
        // Returns COROUTINE_SUSPENDED whatever collect returns, so this resumption never passes a
        // value straight back to its caller.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
