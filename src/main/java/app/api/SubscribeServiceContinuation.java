/*
 * Keeps the state of a suspended SubscriptionRepository.subscribeService call; when resumed, it
 * saves the resume value and calls subscribeService again with null, null, 0, 0, null and itself.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import net.soldenia.core.repository.SubscriptionRepository;

public final class SubscribeServiceContinuation extends ContinuationImpl {
    public String spilledValue;
    public Object result;
    public int label;
    public final SubscriptionRepository repository;

    public SubscribeServiceContinuation(SubscriptionRepository subscriptionRepository, Continuation continuation) {
        super(continuation);
        this.repository = subscriptionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR keeps the low bits of label and sets the top one, so 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.repository.subscribeService(null, null, 0, 0, null, this);
    }
}
