/*
 * Suspension frame for DrmRepository.getLiveLicense: it keeps the delivered value, step label and
 * a saved string, and when resumed calls getLiveLicense again with itself so the call continues
 * where it stopped.
 */
package app.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import net.soldenia.core.repository.DrmRepository;

public final class LiveLicenseContinuation extends ContinuationImpl {
    public String savedValue;
    public Object result;
    public int label;
    public final DrmRepository repository;

    public LiveLicenseContinuation(DrmRepository drmRepository, Continuation<Object> continuation) {
        super(continuation);
        this.repository = drmRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing the sign bit marks a resume without clearing the step.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getLiveLicense(null, null, null, null, this);
    }
}
