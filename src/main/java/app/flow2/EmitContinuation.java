/*
 * Continuation state for StreamCollector.emit, holding the collector, a receiver slot, the resume
 * result and the label. On resume it re-enters emit with a null value and itself, and returns what
 * emit returns.
 */
package app.flow2;

import app.player3.StreamCollector;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import coroutines.Continuation;

public final class EmitContinuation extends ContinuationImpl {
    public StreamCollector receiver;
    public final StreamCollector savedCollector;
    public Object result;
    public int label;

    public EmitContinuation(StreamCollector collector, Continuation c) {
        savedCollector = collector;
        super(c);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;

        // The sign bit tells the collector that this call resumes a suspended one
        this.label |= Integer.MIN_VALUE;

        return savedCollector.emit(null, this);
    }
}
