/*
 * Keeps the state of a suspended UserRepository.recordLive call; when resumed, it stores the
 * resume value and calls recordLive again with three nulls and this object as the continuation.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import net.soldenia.core.repository.UserRepository;

public final class RecordLiveContinuation extends ContinuationImpl {
    public String spilledValue;
    public Object result;
    public int label;
    public final UserRepository repository;

    public RecordLiveContinuation(UserRepository userRepository, Continuation continuation) {
        super(continuation);
        this.repository = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR sets the sign bit and keeps the low bits; 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.repository.recordLive(null, null, null, this);
    }
}
