/*
 * Keeps the suspended state of a SwitchingCollector.emit call: the value it is resumed with, a
 * label, and the collector to call again on resumption.
 */
package app.player4;

import app.player3.SwitchingCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation5 extends ContinuationImpl {
    public Object result;
    public int label;
    public final SwitchingCollector collector;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the top bit of label is set and the lower bits are kept, giving emit a flag it can
        // test when it is re-entered with a null value and this object.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }

    public EmitContinuation5(SwitchingCollector switchingCollector, Continuation continuation) {
        super(continuation);
        this.collector = switchingCollector;
    }
}
