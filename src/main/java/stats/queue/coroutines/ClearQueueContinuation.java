/*
 * Resumes the queue's clear coroutine. Each resumption saves the incoming result and re-enters
 * clear with this same instance, which carries state between suspensions.
 */
package stats.queue.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

import net.soldenia.stats.queue.StatsQueue;

public final class ClearQueueContinuation extends ContinuationImpl {
    public final StatsQueue queue;
    public Object result;
    public int resultState;
    /**
     * Not read or written here; any value it holds is set by clear.
     */
    public Mutex label;

    public ClearQueueContinuation(StatsQueue queue, Continuation continuation) {
        super(continuation);
        this.queue = queue;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the state machine as resumed before re-entering the suspend function.
        this.resultState |= Integer.MIN_VALUE;
        // Returns whatever clear returns, which may be the suspension marker or the final value.
        return this.queue.clear(this);
    }
}
