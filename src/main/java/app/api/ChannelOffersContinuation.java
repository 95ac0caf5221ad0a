/*
 * Suspension frame for SubscriptionRepository.channelOffers: it keeps the value delivered on
 * resume and the step label, and on resume calls channelOffers again with itself so the call
 * continues where it paused.
 */
package app.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import net.soldenia.core.repository.SubscriptionRepository;

public final class ChannelOffersContinuation extends ContinuationImpl {
    public String savedValue;
    public Object result;
    public int label;
    public final SubscriptionRepository repository;

    public ChannelOffersContinuation(SubscriptionRepository subscriptionRepository, Continuation<Object> continuation) {
        super(continuation);
        this.repository = subscriptionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumption while the lower bits keep the step.
        this.label |= Integer.MIN_VALUE;
        return this.repository.channelOffers(null, this);
    }
}
