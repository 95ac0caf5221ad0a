/*
 * Continuation that lets a suspended emit on a SwitchingCollector resume: it stores the resumed
 * result, sets the sign bit of state, and calls emit again with itself so emit can pick up from
 * its saved state.
 */
package app.player6;

import app.player3.SwitchingCollector;

public final class EmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int state;
    public final SwitchingCollector collector;

    public EmitContinuation(SwitchingCollector switchingCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = switchingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
