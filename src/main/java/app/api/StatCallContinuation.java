/*
 * Suspension frame for StatRepository.call that saves the value passed on resume, flags label and
 * re-enters call with itself so the paused request continues at its step.
 */
package app.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import net.soldenia.core.repository.StatRepository;

public final class StatCallContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final StatRepository repository;

    public StatCallContinuation(StatRepository statRepository, Continuation<Object> continuation) {
        super(continuation);
        this.repository = statRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in the sign bit marks a resume and keeps the step bits.
        this.label |= Integer.MIN_VALUE;
        return this.repository.call(null, this);
    }
}
