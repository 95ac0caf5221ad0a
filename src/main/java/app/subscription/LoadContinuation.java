/*
 * Keeps the suspended state of SubscriptionsViewModel.load between resumptions, including a
 * FlowCollector. Resuming records the result, sets the top bit of label while keeping its lower
 * bits, and calls load again with null and this object.
 */
package app.subscription;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public FlowCollector collector;
    public Object result;
    public int label;
    public final SubscriptionsViewModel owner;

    public LoadContinuation(SubscriptionsViewModel vm, ContinuationImpl c) {
        super(c);
        this.owner = vm;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return SubscriptionsViewModel.load(this.owner, null, this);
    }
}
