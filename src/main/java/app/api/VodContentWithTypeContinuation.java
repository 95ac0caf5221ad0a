/*
 * Keeps the state of a suspended two-argument VodRepository.getVodContent call; when resumed, it
 * stores the resume value and calls that overload again with two nulls and itself.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import net.soldenia.core.repository.VodRepository;

public final class VodContentWithTypeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final VodRepository repository;

    public VodContentWithTypeContinuation(VodRepository vodRepository, Continuation continuation) {
        super(continuation);
        this.repository = vodRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set, so 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getVodContent(null, null, this);
    }
}
