/*
 * Suspension frame for VodRepository.getVodTrailerPlaybackInfo that keeps the resumed value, step
 * label and a saved string, and re-enters getVodTrailerPlaybackInfo with itself so the paused call
 * continues from its step.
 */
package app.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import net.soldenia.core.repository.VodRepository;

public final class VodTrailerPlaybackInfoContinuation extends ContinuationImpl {
    public String savedValue;
    public Object result;
    public int label;
    public final VodRepository repository;

    public VodTrailerPlaybackInfoContinuation(VodRepository vodRepository, Continuation<Object> continuation) {
        super(continuation);
        this.repository = vodRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags the resume while the lower bits keep the step.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getVodTrailerPlaybackInfo(0, null, this);
    }
}
