/*
 * Suspension frame for SubscriptionRepository.getSvodOffers; when resumed it records the incoming
 * value, sets the resume bit on label and calls getSvodOffers with itself so the paused call
 * continues at the saved step.
 */
package app.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import net.soldenia.core.repository.SubscriptionRepository;

public final class SvodOffersContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SubscriptionRepository repository;

    public SvodOffersContinuation(SubscriptionRepository subscriptionRepository, Continuation<Object> continuation) {
        super(continuation);
        this.repository = subscriptionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the resume; the remaining bits still name the step.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getSvodOffers(null, this);
    }
}
