/*
 * Suspension frame for UserRepository.getLiveFastPlaybackInfo; it holds the resumed value, the
 * step label and a saved string, and on resume re-enters getLiveFastPlaybackInfo with itself to
 * continue the paused call.
 */
package app.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import net.soldenia.core.repository.UserRepository;

public final class LiveFastPlaybackInfoContinuation extends ContinuationImpl {
    public String savedValue;
    public Object result;
    public int label;
    public final UserRepository repository;

    public LiveFastPlaybackInfoContinuation(UserRepository userRepository, Continuation<Object> continuation) {
        super(continuation);
        this.repository = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags the resume while the step stays in the lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getLiveFastPlaybackInfo(null, null, null, null, this);
    }
}
