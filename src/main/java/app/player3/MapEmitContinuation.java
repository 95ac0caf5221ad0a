/*
 * Another resume holder for SwitchingCollector.emit. It keeps the result handed to invokeSuspend,
 * sets the sign bit of label, and re-invokes emit with null and itself.
 */
package app.player3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MapEmitContinuation extends ContinuationImpl {

    public final SwitchingCollector collector;

    public int label;

    public Object result;

    public MapEmitContinuation(SwitchingCollector switchingCollector, Continuation continuation) {
        super(continuation);
        this.collector = switchingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
