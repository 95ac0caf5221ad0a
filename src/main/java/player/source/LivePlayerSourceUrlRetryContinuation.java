/*
 * Resume object for the five-argument getLivePlayerSourceUrl overload. On resumption it stores the
 * resumed value and calls that method again with null arguments plus itself. Values needed after a
 * suspension must live in this object's fields.
 */
package player.source;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LivePlayerSourceUrlRetryContinuation extends ContinuationImpl {
    public Result sourceHolder;
    public Object result;
    public int label;
    public final SafeLivePlayerSourceUrlProvider owner;

    public LivePlayerSourceUrlRetryContinuation(SafeLivePlayerSourceUrlProvider owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return this.owner.getLivePlayerSourceUrl(null, null, null, null, this);
    }
}
