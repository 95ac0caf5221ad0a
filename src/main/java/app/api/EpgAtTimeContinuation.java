/*
 * Suspension frame for EpgRepository.getEpgAtTime: it records the value delivered on resume, flags
 * the resume and calls getEpgAtTime again with itself as continuation to continue the paused call.
 */
package app.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import net.soldenia.core.repository.EpgRepository;

public final class EpgAtTimeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final EpgRepository repository;

    public EpgAtTimeContinuation(EpgRepository epgRepository, Continuation<Object> continuation) {
        super(continuation);
        this.repository = epgRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the repository method that this frame is resuming.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getEpgAtTime(0L, this);
    }
}
