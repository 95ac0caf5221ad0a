/*
 * Keeps the state of a suspended one-argument VodRepository.getVodContent call; when resumed, it
 * stores the resume value and calls that overload again with null and itself.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import net.soldenia.core.repository.VodRepository;

public final class VodContentContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final VodRepository repository;

    public VodContentContinuation(VodRepository vodRepository, Continuation continuation) {
        super(continuation);
        this.repository = vodRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit keeps the lower bits; 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getVodContent(null, this);
    }
}
