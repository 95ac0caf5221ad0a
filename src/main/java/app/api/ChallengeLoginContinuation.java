/*
 * Keeps the state of a suspended UserRepository.challengeLogin call; when resumed, it records the
 * resume value in result and calls challengeLogin again with false, null and this object as the
 * continuation.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import net.soldenia.core.repository.ApiException;
import net.soldenia.core.repository.UserRepository;

public final class ChallengeLoginContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final UserRepository repository;

    public ChallengeLoginContinuation(UserRepository userRepository, Continuation continuation) {
        super(continuation);
        this.repository = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the other bits of label alone, so 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.repository.challengeLogin(false, null, this);
    }
}
