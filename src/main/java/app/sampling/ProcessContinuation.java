/*
 * Suspension frame for RemoteConfigHolder.process; resuming stores the value and calls process
 * again with this frame.
 */
package app.sampling;

import continuations.Continuation;

public final class ProcessContinuation extends Continuation {
    public Object result;
    public int resultFlags;
    public final RemoteConfigHolder this$0;

    public ProcessContinuation(RemoteConfigHolder remoteConfigHolder, Continuation continuation) {
        super(continuation);
        this.this$0 = remoteConfigHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the call as a resumption
        this.resultFlags |= Integer.MIN_VALUE;
        // On resumption the first argument is always null and this frame goes in as the
        // continuation.
        return this.this$0.process(null, this);
    }
}
