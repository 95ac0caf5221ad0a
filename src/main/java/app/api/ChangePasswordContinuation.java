/*
 * Keeps the state of a suspended UserRepository.changePassword call; when resumed, it stores the
 * value in result and calls changePassword again, passing two nulls and itself as the
 * continuation.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import net.soldenia.core.repository.ApiException;
import net.soldenia.core.repository.UserRepository;

public final class ChangePasswordContinuation extends ContinuationImpl {
    public String spilledValue;
    public Object result;
    public int label;
    public final UserRepository repository;

    /**
     * The given continuation is the completion that receives the outcome once the whole call
     * finishes.
     */
    public ChangePasswordContinuation(UserRepository userRepository, Continuation continuation) {
        super(continuation);
        this.repository = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the top bit is set; 3 becomes 0x80000003.
        this.label |= Integer.MIN_VALUE;
        return this.repository.changePassword(null, null, this);
    }
}
