/*
 * Holds the suspended state of DetailViewModel.load between resumptions, namely the last result, a
 * step label and a flag. Resuming calls load again with false and this object.
 */
package app.detail;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public boolean flag;
    public Object result;
    public int label;
    public final DetailViewModel owner;

    public StateContinuation(DetailViewModel vm, Continuation c) {
        super(c);
        this.owner = vm;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label while keeping its lower bits, then hands this same object back
        // to load.
        this.label |= 0x80000000;
        return DetailViewModel.load(this.owner, false, this);
    }
}
