/*
 * Suspension frame for UserRepository.getHomeContent: it saves the value passed on resume, flags
 * label and re-enters getHomeContent with this frame so execution continues at the saved step.
 */
package app.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import net.soldenia.core.repository.UserRepository;

public final class HomeContentContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final UserRepository repository;

    public HomeContentContinuation(UserRepository userRepository, Continuation<Object> continuation) {
        super(continuation);
        this.repository = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit keeps the step bits and marks this frame as resuming.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getHomeContent(this);
    }
}
