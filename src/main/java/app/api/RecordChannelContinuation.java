/*
 * Keeps the state of a suspended UserRepository.recordChannel call; when resumed, it saves the
 * resume value and calls recordChannel again with three nulls and itself as the continuation.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import net.soldenia.core.repository.UserRepository;

public final class RecordChannelContinuation extends ContinuationImpl {
    public String spilledValue;
    public Object result;
    public int label;
    public final UserRepository repository;

    public RecordChannelContinuation(UserRepository userRepository, Continuation continuation) {
        super(continuation);
        this.repository = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set and the low bits are kept; 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.repository.recordChannel(null, null, null, this);
    }
}
