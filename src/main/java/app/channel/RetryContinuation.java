/*
 * Continuation that calls resolveSource on its loader again when resumed.
 */
package app.channel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public final ChannelPlayerSourceLoader owner;
    public int label;
    public Object result;

    public RetryContinuation(ChannelPlayerSourceLoader channelPlayerSourceLoader, ContinuationImpl continuation) {
        super(continuation);
        this.owner = channelPlayerSourceLoader;
    }

    /**
     * Records the resumed value and sets label's sign bit, then passes null and this object back
     * to resolveSource.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resolveSource(null, this);
    }
}
