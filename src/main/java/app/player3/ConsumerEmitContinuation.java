/*
 * Resume state for a suspended StreamCollector.emit call. On resumption it saves the delivered
 * result, marks label with its sign bit, and re-enters emit with a null value and itself as the
 * continuation.
 */
package app.player3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConsumerEmitContinuation extends ContinuationImpl {

    public final StreamCollector collector;

    public int label;

    public Object result;

    public ConsumerEmitContinuation(StreamCollector streamCollector, Continuation continuation) {
        super(continuation);
        this.collector = streamCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
