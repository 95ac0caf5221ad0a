/*
 * Keeps the state of a suspended UserRepository.sendPlaybackPosition call; when resumed, it stores
 * the resume value and calls sendPlaybackPosition again with null, 0, null and itself.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import net.soldenia.core.repository.UserRepository;

public final class PlaybackPositionContinuation extends ContinuationImpl {
    public String spilledValue;
    public Object result;
    public int label;
    public final UserRepository repository;

    public PlaybackPositionContinuation(UserRepository userRepository, Continuation continuation) {
        super(continuation);
        this.repository = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the low bits of label unchanged; 3 becomes 0x80000003.
        this.label |= Integer.MIN_VALUE;
        return this.repository.sendPlaybackPosition(null, 0, null, this);
    }
}
