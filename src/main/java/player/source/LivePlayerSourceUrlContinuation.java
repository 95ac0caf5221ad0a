/*
 * Resume object for the four-argument getLivePlayerSourceUrl suspend call. It stores the resumed
 * value and re-enters that method with null arguments plus itself. Any values the method needs
 * after resuming must therefore come from this object's fields.
 */
package player.source;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LivePlayerSourceUrlContinuation extends ContinuationImpl {
    public Result sourceHolder;
    public Object result;
    public int label;
    public final SafeLivePlayerSourceUrlProvider owner;

    public LivePlayerSourceUrlContinuation(SafeLivePlayerSourceUrlProvider owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return this.owner.getLivePlayerSourceUrl(null, null, null, this);
    }
}
