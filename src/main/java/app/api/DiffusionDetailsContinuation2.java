/*
 * Suspension frame for DiffusionRepository.getDiffusionDetails that stores the resumed value,
 * flags the resume in label and re-enters getDiffusionDetails with itself, so the call continues
 * where it paused.
 */
package app.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import net.soldenia.core.repository.DiffusionRepository;

public final class DiffusionDetailsContinuation2 extends ContinuationImpl {
    public Object result;
    public int label;
    public final DiffusionRepository repository;

    public DiffusionDetailsContinuation2(DiffusionRepository diffusionRepository, Continuation<Object> continuation) {
        super(continuation);
        this.repository = diffusionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The value is stored before re-entry so the resumed call can read it.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.getDiffusionDetails(null, this);
    }
}
