/*
 * Keeps the state of a suspended UserRepository.updateRecordQuota call; when resumed, it stores
 * the resume value and calls updateRecordQuota again with 0 and itself as the continuation.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import net.soldenia.core.repository.UserRepository;

public final class UpdateRecordQuotaContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final UserRepository repository;

    public UpdateRecordQuotaContinuation(UserRepository userRepository, Continuation continuation) {
        super(continuation);
        this.repository = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the low bits of label; 3 becomes 0x80000003.
        this.label |= Integer.MIN_VALUE;
        return this.repository.updateRecordQuota(0, this);
    }
}
