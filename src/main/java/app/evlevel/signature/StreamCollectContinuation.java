/*
 * Resume frame for BindCoordinator.fetchWithDelay, keeping the collector and delay values
 * alongside the result and label.
 */
package app.evlevel.signature;

import app.flow.RequestProvider;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StreamCollectContinuation extends ContinuationImpl {
    public RequestProvider collector;
    public long delay;
    public int label;
    public Object result;

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        BindCoordinator instance = BindCoordinator.INSTANCE;
        // The arguments passed here are only null and 0L. The saved collector and delay stay on
        // this frame, which is handed over as the continuation.
        return instance.fetchWithDelay(null, 0L, this);
    }

    public StreamCollectContinuation(Continuation continuation) {
        super(continuation);
    }
}
