/*
 * Suspension state for ReplayRepository.getReplaySearch, which takes two values and a
 * continuation. On resumption invokeSuspend keeps the value in result, flags label and re-enters
 * getReplaySearch with null for both values.
 */
package app.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import net.soldenia.core.repository.ApiException;
import net.soldenia.core.repository.ReplayRepository;

public final class GetReplaySearchContinuation extends ContinuationImpl {
    /**
     * One String saved across the suspension.
     */
    public String argument;
    public Object result;
    public int label;
    public final ReplayRepository repository;

    public GetReplaySearchContinuation(ReplayRepository replayRepository, Continuation continuation) {
        super(continuation);
        this.repository = replayRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function it is resuming this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getReplaySearch(null, null, this);
    }
}
