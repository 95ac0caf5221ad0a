/*
 * Keeps the state of a suspended SubscriptionRepository.getSvodSubscriptions call; when resumed,
 * it stores the resume value and calls getSvodSubscriptions again with itself as the continuation.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import net.soldenia.core.repository.SubscriptionRepository;

public final class SvodSubscriptionsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SubscriptionRepository repository;

    public SvodSubscriptionsContinuation(SubscriptionRepository subscriptionRepository, Continuation continuation) {
        super(continuation);
        this.repository = subscriptionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is added to label, leaving the rest; 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getSvodSubscriptions(this);
    }
}
