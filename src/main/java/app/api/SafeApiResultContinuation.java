/*
 * Suspension state for BaseRepository.safeApiResult. invokeSuspend records the resumed value, sets
 * the sign bit of label and re-enters the method with a null, three zeros and 0.0d. Meanwhile the
 * callback, counter, timing and interval fields keep their values between steps.
 */
package app.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import net.soldenia.core.repository.BaseRepository;

public final class SafeApiResultContinuation extends ContinuationImpl {
    public Function1 callback;
    public retrofit2.Response errorSink;
    /**
     * The only double field, kept across suspension.
     */
    public double interval;
    public int logTime;
    public int attempt;
    public long timestamp;
    public long retryCount;
    public long retryInterval;
    public Object result;
    public int label;
    public final BaseRepository repository;

    public SafeApiResultContinuation(BaseRepository baseRepository, Continuation continuation) {
        super(continuation);
        this.repository = baseRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function it is resuming this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.repository.safeApiResult(null, 0, 0, 0, 0.0d, this);
    }
}
