/*
 * Continuation for AvatarRepository.getAvatars, which takes only a continuation. invokeSuspend
 * saves the resumed value, marks label with its sign bit and passes this object back into
 * getAvatars.
 */
package app.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import net.soldenia.core.repository.AvatarRepository;

public final class GetAvatarsContinuation extends ContinuationImpl {
    public Object result;
    /**
     * For example, 2 becomes -2147483646 after the sign bit is set.
     */
    public int label;
    public final AvatarRepository repository;

    public GetAvatarsContinuation(AvatarRepository avatarRepository, Continuation continuation) {
        super(continuation);
        this.repository = avatarRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function it is resuming this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getAvatars(this);
    }
}
