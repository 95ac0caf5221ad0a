package app.flow2;

import app.player3.StreamCollector;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import coroutines.Continuation;

/**
 * Resume state for a suspended emit on collector: label carries the resume point and result the
 * value handed back.
 */
public final class EmitOnceContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public EmitOnceContinuation(StreamCollector collector, Continuation c) {
        this.collector = collector;
        super(c);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;

        // The sign bit tells the collector that this call resumes a suspended one
        this.label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }

    public final StreamCollector collector;
}
