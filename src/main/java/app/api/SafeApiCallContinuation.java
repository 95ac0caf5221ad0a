/*
 * Holds BaseRepository.safeApiCall across suspension. invokeSuspend stores the resumed value,
 * flags label and re-enters the method with null, null, false, false, false. Those argument types
 * line up with callback, argument and the three boolean fields kept here.
 */
package app.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import net.soldenia.core.repository.BaseRepository;

public final class SafeApiCallContinuation extends ContinuationImpl {
    public Function1 callback;
    public String argument;
    /**
     * Three flags preserved between steps of the suspended call.
     */
    public boolean logged;
    public boolean retry;
    public boolean silent;
    public Object result;
    public int label;
    public final BaseRepository repository;

    public SafeApiCallContinuation(BaseRepository baseRepository, Continuation continuation) {
        super(continuation);
        this.repository = baseRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function it is resuming this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.repository.safeApiCall(null, null, false, false, false, this);
    }
}
