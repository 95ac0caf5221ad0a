/*
 * Keeps the state of a suspended UserRepository.getRights call; when resumed, it stores the resume
 * value and calls getRights again with false and itself.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import net.soldenia.core.repository.UserRepository;

public final class RightsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final UserRepository repository;

    public RightsContinuation(UserRepository userRepository, Continuation continuation) {
        super(continuation);
        this.repository = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit keeps the low bits of label; 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getRights(false, this);
    }
}
