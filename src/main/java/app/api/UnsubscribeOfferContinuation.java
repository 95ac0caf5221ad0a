/*
 * Keeps the state of a suspended SubscriptionRepository.unsubscribeOffer call; when resumed, it
 * stores the resume value in result and calls unsubscribeOffer again with three nulls, false and
 * itself as the continuation.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import net.soldenia.core.repository.ApiException;
import net.soldenia.core.repository.SubscriptionRepository;

public final class UnsubscribeOfferContinuation extends ContinuationImpl {
    public String spilledValue;
    public Object result;
    public int label;
    public final SubscriptionRepository repository;

    /**
     * The given continuation is the completion that gets the outcome once unsubscribeOffer
     * finishes.
     */
    public UnsubscribeOfferContinuation(SubscriptionRepository subscriptionRepository, Continuation continuation) {
        super(continuation);
        this.repository = subscriptionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the top bit is set; 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.repository.unsubscribeOffer(null, null, null, false, this);
    }
}
