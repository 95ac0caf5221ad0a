/*
 * Keeps the suspended state of SubscriptionViewModel.validate between resumptions. Resuming
 * records the result, sets the top bit of label and calls validate again with null and this
 * object.
 */
package app.subscription;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EntryContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public int step;
    public final SubscriptionViewModel owner;

    public EntryContinuation(SubscriptionViewModel vm, ContinuationImpl c) {
        super(c);
        this.owner = vm;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return SubscriptionViewModel.validate(this.owner, null, this);
    }
}
