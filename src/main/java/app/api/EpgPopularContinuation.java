/*
 * Suspension frame for EpgRepository.getEpgPopular; on resume it saves the delivered value, marks
 * label as resumed and re-enters getEpgPopular with itself so the call picks up its step.
 */
package app.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import net.soldenia.core.repository.EpgRepository;

public final class EpgPopularContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final EpgRepository repository;

    public EpgPopularContinuation(EpgRepository epgRepository, Continuation<Object> continuation) {
        super(continuation);
        this.repository = epgRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags the resume, and the lower bits still hold the step.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getEpgPopular(this);
    }
}
