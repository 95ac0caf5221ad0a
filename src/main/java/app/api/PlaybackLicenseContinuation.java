/*
 * Keeps the state of a suspended UserRepository.getPlaybackLicense call; when resumed, it stores
 * the resume value and calls getPlaybackLicense again with nulls, false and itself as the
 * continuation.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import net.soldenia.core.repository.UserRepository;

public final class PlaybackLicenseContinuation extends ContinuationImpl {
    public String spilledValue;
    public Object result;
    public int label;
    public final UserRepository repository;

    public PlaybackLicenseContinuation(UserRepository userRepository, Continuation continuation) {
        super(continuation);
        this.repository = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is added to label, so 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getPlaybackLicense(null, null, null, false, null, this);
    }
}
