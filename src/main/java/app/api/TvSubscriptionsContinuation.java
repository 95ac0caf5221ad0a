/*
 * Keeps the state of a suspended SubscriptionRepository.getTvSubscriptions call; when resumed, it
 * records the resume value and calls getTvSubscriptions again with itself as the continuation.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import net.soldenia.core.repository.SubscriptionRepository;

public final class TvSubscriptionsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SubscriptionRepository repository;

    public TvSubscriptionsContinuation(SubscriptionRepository subscriptionRepository, Continuation continuation) {
        super(continuation);
        this.repository = subscriptionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit keeps the lower bits of label; 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getTvSubscriptions(this);
    }
}
