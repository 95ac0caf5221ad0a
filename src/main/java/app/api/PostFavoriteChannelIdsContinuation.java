/*
 * Suspension frame for UserRepository.postFavoriteChannelIds; when resumed it saves the value,
 * flags label and re-enters postFavoriteChannelIds with itself to continue the paused call at its
 * step.
 */
package app.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import net.soldenia.core.repository.UserRepository;

public final class PostFavoriteChannelIdsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final UserRepository repository;

    public PostFavoriteChannelIdsContinuation(UserRepository userRepository, Continuation<Object> continuation) {
        super(continuation);
        this.repository = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in the sign bit records a resume without losing the step.
        this.label |= Integer.MIN_VALUE;
        return this.repository.postFavoriteChannelIds(null, this);
    }
}
