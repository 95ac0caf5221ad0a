/*
 * Keeps the state of a suspended SubscriptionRepository.subscribeOffer call; when resumed, it
 * stores the value it was resumed with and calls subscribeOffer again with three nulls and itself
 * as the continuation.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import net.soldenia.core.repository.ApiException;
import net.soldenia.core.repository.SubscriptionRepository;

public final class SubscribeOfferContinuation extends ContinuationImpl {
    public String spilledValue;
    public Object result;
    public int label;
    public final SubscriptionRepository repository;

    /**
     * The continuation passed in is the completion that receives the final outcome of
     * subscribeOffer.
     */
    public SubscribeOfferContinuation(SubscriptionRepository subscriptionRepository, Continuation continuation) {
        super(continuation);
        this.repository = subscriptionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set; 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.repository.subscribeOffer(null, null, null, this);
    }
}
