package app.home2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final VodViewModel owner;

    public ResumeContinuation(VodViewModel owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit tells checkCydaZa this is a resumption, not a fresh call.
        this.state |= Integer.MIN_VALUE;
        return VodViewModel.checkCydaZa(this.owner, null, this);
    }
}
