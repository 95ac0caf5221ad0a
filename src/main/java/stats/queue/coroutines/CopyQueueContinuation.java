/*
 * Resumes the queue's copy coroutine by storing the incoming result, flagging resumption in
 * resultState, and calling copy again with this instance.
 */
package stats.queue.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

import net.soldenia.stats.queue.StatsQueue;

public final class CopyQueueContinuation extends ContinuationImpl {
    public final StatsQueue queue;
    public Object result;
    public int resultState;
    public Mutex label;

    public CopyQueueContinuation(StatsQueue queue, Continuation continuation) {
        super(continuation);
        this.queue = queue;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is added; the lower bits of resultState are left as they were for copy
        // to manage.
        this.resultState |= Integer.MIN_VALUE;
        return this.queue.copy(this);
    }
}
