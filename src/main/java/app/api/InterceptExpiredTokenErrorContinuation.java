/*
 * Suspension state for BaseRepository.interceptExpiredTokenError, which takes three values and a
 * continuation. invokeSuspend stores the resumed value, flags label and re-enters the method with
 * null for all three.
 */
package app.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import net.soldenia.core.repository.BaseRepository;

public final class InterceptExpiredTokenErrorContinuation extends ContinuationImpl {
    /**
     * One String kept across the suspension.
     */
    public String argument;
    public Object result;
    public int label;
    public final BaseRepository repository;

    public InterceptExpiredTokenErrorContinuation(BaseRepository baseRepository, Continuation continuation) {
        super(continuation);
        this.repository = baseRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function it is resuming this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.repository.interceptExpiredTokenError(null, null, null, this);
    }
}
