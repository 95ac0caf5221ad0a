/*
 * Keeps ReplayCollection.load's state between suspensions. That state is an int step field, the
 * portal and portal response kept across steps, the value the call resumed with, and the label.
 */
package app.replay;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import net.soldenia.core.repository.model.Portal;
import net.soldenia.core.repository.model.PortalResponse;

public final class PortalLoadContinuation extends ContinuationImpl {
    public int step;
    public Portal portal;
    public PortalResponse response;
    public Object result;
    public int label;
    public final ReplayCollection source;

    public PortalLoadContinuation(ReplayCollection replayCollection, ContinuationImpl continuation) {
        super(continuation);
        this.source = replayCollection;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed call.
        this.label |= Integer.MIN_VALUE;
        // Resumes by calling load again with null for the three other parameters and this object
        // as the continuation.
        return this.source.load(null, null, null, this);
    }
}
