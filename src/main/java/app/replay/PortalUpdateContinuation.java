/*
 * Keeps ReplayDetails.load's saved portal, resumed value and label between suspensions. On
 * resumption it calls that load again with null for the other three parameters and itself as the
 * continuation.
 */
package app.replay;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import net.soldenia.core.repository.model.Portal;

public final class PortalUpdateContinuation extends ContinuationImpl {
    public Portal portal;
    public Object result;
    public int label;
    public final ReplayDetails source;

    public PortalUpdateContinuation(ReplayDetails replayDetails, ContinuationImpl continuation) {
        super(continuation);
        this.source = replayDetails;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed call.
        this.label |= Integer.MIN_VALUE;
        return this.source.load(null, null, null, this);
    }
}
