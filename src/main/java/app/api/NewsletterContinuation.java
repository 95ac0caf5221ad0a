/*
 * Keeps the state of a suspended UserRepository.getNewsletter call; when resumed, it records the
 * resume value and calls getNewsletter again with itself as the continuation.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import net.soldenia.core.repository.UserRepository;

public final class NewsletterContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final UserRepository repository;

    public NewsletterContinuation(UserRepository userRepository, Continuation continuation) {
        super(continuation);
        this.repository = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the top bit of label is set; 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getNewsletter(this);
    }
}
