/*
 * Resume frame for the suspending SignatureService.useBindService call. It records the result,
 * marks itself as resumed and calls back into useBindService with itself.
 */
package app.evlevel.signature;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class MutexUnlockContinuation extends ContinuationImpl {
    public Object data;
    public int label;
    public Object result;

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this frame as resumed, so the callee continues from
        // its saved state instead of starting over.
        this.label |= Integer.MIN_VALUE;
        Mutex mutex = SignatureService.INSTANCE.getMutex();
        return SignatureService.INSTANCE.useBindService(this);
    }

    public MutexUnlockContinuation(Continuation continuation) {
        super(continuation);
    }
}
