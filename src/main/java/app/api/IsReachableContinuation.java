/*
 * Keeps the state of a suspended EvlevelServerRepository.isReachable call; when resumed, it saves
 * the resume value and calls isReachable again with this object as its continuation.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import net.soldenia.core.repository.EvlevelServerRepository;

public final class IsReachableContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final EvlevelServerRepository repository;

    public IsReachableContinuation(EvlevelServerRepository evlevelServerRepository, Continuation continuation) {
        super(continuation);
        this.repository = evlevelServerRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit keeps the low bits of label; 3 becomes 0x80000003.
        this.label |= Integer.MIN_VALUE;
        return this.repository.isReachable(this);
    }
}
