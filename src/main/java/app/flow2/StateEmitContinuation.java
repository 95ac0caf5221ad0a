/*
 * Continuation state for MarkerFlowCollector.emit, keeping the collector, a receiver slot, a value
 * slot, the resume result and the label. invokeSuspend records the result, sets the label's sign
 * bit and re-enters emit with this continuation, returning emit's result.
 */
package app.flow2;

import app.animation.MarkerFlowCollector;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import coroutines.Continuation;

public final class StateEmitContinuation extends ContinuationImpl {
    public MarkerFlowCollector receiver;
    public final MarkerFlowCollector emitFlow;
    public Object value;
    public Object result;
    public int label;

    public StateEmitContinuation(MarkerFlowCollector emitFlow, Continuation c) {
        this.emitFlow = emitFlow;
        super(c);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;

        // The sign bit tells the collector that this call resumes a suspended one
        this.label |= Integer.MIN_VALUE;
        return emitFlow.emit(null, this);
    }
}
