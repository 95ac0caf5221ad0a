/*
 * Continuation state for suspending CombinedFlow.collect. Between suspensions it holds the flow,
 * collector, exception, pending delay and resume label. On resume it re-enters collect with itself
 * as the continuation and returns what collect returns.
 */
package app.flow2;

import app.player3.CombinedFlow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import coroutines.Continuation;

public final class CollectContinuation extends ContinuationImpl {
    public final CombinedFlow combinedFlow;
    public CombinedFlow flow;
    public FlowCollector collector;
    public Object result;
    public Throwable exception;
    public int label;
    public long pendingDelay;

    public CollectContinuation(CombinedFlow combinedFlow, Continuation c) {
        this.combinedFlow = combinedFlow;
        super(c);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;

        // The sign bit tells the flow that this call resumes a suspended one
        this.label |= Integer.MIN_VALUE;
        // The collector argument is null here. The re-entered call receives this continuation,
        // which carries the collector field.
        return combinedFlow.collect(null, this);
    }
}
