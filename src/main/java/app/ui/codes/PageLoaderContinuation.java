package app.ui.codes;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

/**
 * Suspension frame for RetryDelay.remainingDelay. On resume it stores the result, sets the sign
 * bit of label as a marker, and calls remainingDelay again with itself.
 */
public final class PageLoaderContinuation extends ContinuationImpl {
    public final RetryDelay owner;
    public Object result;
    public int label;

    public PageLoaderContinuation(RetryDelay owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label |= Integer.MIN_VALUE;
        return this.owner.remainingDelay(this);
    }
}
