/*
 * Suspension frame for SamplingRate.fetchSamplingRate, holding the resumed value, the flag bits
 * and one saved SamplingRate.
 */
package app.sampling;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RemoteConfigContinuation extends ContinuationImpl {
    public SamplingRate L$0;
    public Object result;
    public int resultFlags;
    public final SamplingRate this$0;

    public RemoteConfigContinuation(SamplingRate samplingRate, Continuation continuation) {
        super(continuation);
        this.this$0 = samplingRate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the call as a resumption
        this.resultFlags |= Integer.MIN_VALUE;
        // Re-enters fetchSamplingRate with this same frame rather than a new one.
        return this.this$0.fetchSamplingRate(this);
    }
}
