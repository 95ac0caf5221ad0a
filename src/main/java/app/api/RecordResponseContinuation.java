/*
 * Keeps the state of a suspended UserRepository.getRecordResponse call; when resumed, it saves the
 * resume value and calls getRecordResponse again with itself as the continuation.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import net.soldenia.core.repository.UserRepository;

public final class RecordResponseContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final UserRepository repository;

    public RecordResponseContinuation(UserRepository userRepository, Continuation continuation) {
        super(continuation);
        this.repository = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the top bit is set; 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getRecordResponse(this);
    }
}
