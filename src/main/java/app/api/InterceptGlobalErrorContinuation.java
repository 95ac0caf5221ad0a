/*
 * Resume frame for BaseRepository.interceptGlobalError, which takes three object values, a boolean
 * and a continuation. invokeSuspend records the resumed value, flags label and re-enters the
 * method with null, null, null and false.
 */
package app.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import net.soldenia.core.repository.ApiException;
import net.soldenia.core.repository.ApiResponse;
import net.soldenia.core.repository.BaseRepository;
import net.soldenia.core.repository.model.ResponseError;

public final class InterceptGlobalErrorContinuation extends ContinuationImpl {
    /**
     * Kept across suspension together with response and responseError.
     */
    public boolean flag;
    public ApiResponse response;
    public Object result;
    public ResponseError responseError;
    /**
     * For example, 1 becomes -2147483647 once the sign bit is set.
     */
    public int label;
    public final BaseRepository repository;

    public InterceptGlobalErrorContinuation(BaseRepository baseRepository, Continuation continuation) {
        super(continuation);
        this.repository = baseRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function it is resuming this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.repository.interceptGlobalError(null, null, null, false, this);
    }
}
