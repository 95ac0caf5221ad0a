/*
 * Resumes the queue's count coroutine, storing the result it was resumed with and re-entering
 * count with this instance.
 */
package stats.queue.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

import net.soldenia.stats.queue.StatsQueue;

public final class CountQueueContinuation extends ContinuationImpl {
    public final StatsQueue queue;
    public Object result;
    public int resultState;
    public Mutex label;

    public CountQueueContinuation(StatsQueue queue, Continuation continuation) {
        super(continuation);
        this.queue = queue;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in the sign bit keeps the other bits unchanged; for example, a state of 1 becomes
        // Integer.MIN_VALUE + 1.
        this.resultState |= Integer.MIN_VALUE;
        return this.queue.count(this);
    }
}
