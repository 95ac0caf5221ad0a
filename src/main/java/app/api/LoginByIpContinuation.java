/*
 * Suspension frame for UserRepository.loginByIp that saves the value passed on resume, flags label
 * as resumed and re-enters loginByIp with itself so the paused login continues at its step.
 */
package app.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import net.soldenia.core.repository.UserRepository;

public final class LoginByIpContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final UserRepository repository;

    public LoginByIpContinuation(UserRepository userRepository, Continuation<Object> continuation) {
        super(continuation);
        this.repository = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set so the resumed call knows it is resuming.
        this.label |= Integer.MIN_VALUE;
        return this.repository.loginByIp(false, false, this);
    }
}
