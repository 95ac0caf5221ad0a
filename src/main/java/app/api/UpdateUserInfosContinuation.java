/*
 * Keeps the state of a suspended UserRepository.updateUserInfos call; when resumed, it saves the
 * resume value and calls updateUserInfos again with null and itself as the continuation.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import net.soldenia.core.repository.UserRepository;

public final class UpdateUserInfosContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final UserRepository repository;

    public UpdateUserInfosContinuation(UserRepository userRepository, Continuation continuation) {
        super(continuation);
        this.repository = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the top bit of label is set; 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.repository.updateUserInfos(null, this);
    }
}
