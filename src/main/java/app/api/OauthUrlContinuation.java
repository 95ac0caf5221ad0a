/*
 * Keeps the state of a suspended UserRepository.getOauthUrl call; when resumed, it stores the
 * resume value in result and calls getOauthUrl again with two nulls and itself as the
 * continuation.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import net.soldenia.core.repository.ApiException;
import net.soldenia.core.repository.UserRepository;

public final class OauthUrlContinuation extends ContinuationImpl {
    public String spilledValue;
    public Object result;
    public int label;
    public final UserRepository repository;

    public OauthUrlContinuation(UserRepository userRepository, Continuation continuation) {
        super(continuation);
        this.repository = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR sets the sign bit without touching the other bits, so 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getOauthUrl(null, null, this);
    }
}
