package app.ui.codes;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension frame for RetryDelay.scheduleDelay. On resume it stores the result, sets the sign bit
 * of label, and calls scheduleDelay again with null and itself.
 */
public final class PageLoaderDelayContinuation extends ContinuationImpl {
    public final RetryDelay owner;
    public Object result;
    public int label;
    public long delay;

    public PageLoaderDelayContinuation(RetryDelay owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label |= Integer.MIN_VALUE;
        return this.owner.scheduleDelay(null, this);
    }
}
