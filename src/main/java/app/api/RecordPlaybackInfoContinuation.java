/*
 * Keeps the state of a suspended UserRepository.getRecordPlaybackInfo call; when resumed, it saves
 * the resume value and calls getRecordPlaybackInfo again with four nulls and itself as the
 * continuation.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import net.soldenia.core.repository.UserRepository;

public final class RecordPlaybackInfoContinuation extends ContinuationImpl {
    public String spilledValue;
    public Object result;
    public int label;
    public final UserRepository repository;

    public RecordPlaybackInfoContinuation(UserRepository userRepository, Continuation continuation) {
        super(continuation);
        this.repository = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set, so the lower bits stay as they were; 3 becomes 0x80000003.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getRecordPlaybackInfo(null, null, null, null, this);
    }
}
