/*
 * Suspension frame for UserRepository.loginOAuth; on resume it records the delivered value, sets
 * the resume bit on label and calls loginOAuth with this frame so the login continues at the saved
 * step.
 */
package app.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import net.soldenia.core.repository.UserRepository;

public final class LoginOAuthContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final UserRepository repository;

    public LoginOAuthContinuation(UserRepository userRepository, Continuation<Object> continuation) {
        super(continuation);
        this.repository = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the resume and leaves the step bits untouched.
        this.label |= Integer.MIN_VALUE;
        return this.repository.loginOAuth(false, null, null, false, this);
    }
}
