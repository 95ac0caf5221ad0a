/*
 * Saves VodGrid.load's dispatcher, the value it resumed with and its label between suspensions.
 */
package app.replay;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state for VodGrid.load, with its dispatcher.
 */
public final class ListLoadContinuation extends ContinuationImpl {
    public CoroutineDispatcher dispatcher;
    public Object result;
    public int label;
    public final VodGrid source;

    public ListLoadContinuation(VodGrid vodGrid, ContinuationImpl continuation) {
        super(continuation);
        this.source = vodGrid;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed call.
        this.label |= Integer.MIN_VALUE;
        // Calls load again with null for the three other parameters and with this object as the
        // continuation.
        return this.source.load(null, null, null, this);
    }
}
