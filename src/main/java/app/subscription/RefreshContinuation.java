/*
 * Keeps the suspended state of SubscriptionsViewModel.refresh between resumptions, including a
 * FlowCollector. Resuming records the result, sets the top bit of label while keeping its lower
 * bits, and calls refresh again with null and this object.
 */
package app.subscription;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshContinuation extends ContinuationImpl {
    public FlowCollector collector;
    public Object result;
    public int label;
    public final SubscriptionsViewModel owner;

    public RefreshContinuation(SubscriptionsViewModel vm, ContinuationImpl c) {
        super(c);
        this.owner = vm;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return SubscriptionsViewModel.refresh(this.owner, null, this);
    }
}
