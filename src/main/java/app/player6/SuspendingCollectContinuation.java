/*
 * Continuation that resumes a suspended SwitchingCollector.emit: invokeSuspend saves the incoming
 * result, flags state with its sign bit, and re-enters emit passing this continuation in place of
 * a value.
 */
package app.player6;

import app.player3.SwitchingCollector;

public final class SuspendingCollectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int state;
    public final SwitchingCollector collector;

    public SuspendingCollectContinuation(SwitchingCollector switchingCollector, kotlin.coroutines.Continuation continuation) {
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
