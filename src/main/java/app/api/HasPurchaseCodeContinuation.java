/*
 * Suspension frame for UserRepository.getHasPurchaseCode that keeps the resumed value and step
 * label, then re-enters getHasPurchaseCode with itself so the paused call goes on from its step.
 */
package app.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import net.soldenia.core.repository.UserRepository;

public final class HasPurchaseCodeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final UserRepository repository;

    public HasPurchaseCodeContinuation(UserRepository userRepository, Continuation<Object> continuation) {
        super(continuation);
        this.repository = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in the sign bit marks a resume without losing the stored step.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getHasPurchaseCode(this);
    }
}
