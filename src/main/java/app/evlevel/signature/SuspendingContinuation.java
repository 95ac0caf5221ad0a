/*
 * Resume frame that re-enters the held TaggedHolder's fetchVersionInfo after a suspension, storing
 * the result and flagging label as resumed first.
 */
package app.evlevel.signature;

import app.player8.TaggedHolder;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingContinuation extends ContinuationImpl {
    public final TaggedHolder owner;
    public Object result;
    public int label;

    public SuspendingContinuation(TaggedHolder owner, ContinuationImpl continuation) {
        super(continuation);
        // The owner is the receiver that fetchVersionInfo is called on when this frame resumes.
        this.owner = owner;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchVersionInfo(this);
    }
}
