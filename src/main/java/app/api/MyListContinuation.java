/*
 * Suspension frame for UserRepository.getMyList that stores the resumed value, flags label and
 * re-enters getMyList with itself so the paused call continues from its step.
 */
package app.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import net.soldenia.core.repository.UserRepository;

public final class MyListContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final UserRepository repository;

    public MyListContinuation(UserRepository userRepository, Continuation<Object> continuation) {
        super(continuation);
        this.repository = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit keeps the step and flags this frame as resuming.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getMyList(this);
    }
}
