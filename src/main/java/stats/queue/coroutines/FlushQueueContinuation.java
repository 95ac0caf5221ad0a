/*
 * Resumes the queue's flush coroutine: it stores the incoming result, sets the resumed flag and
 * calls flush again with this instance.
 */
package stats.queue.coroutines;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

import net.soldenia.stats.queue.StatsQueue;

public final class FlushQueueContinuation extends ContinuationImpl {
    public final StatsQueue queue;
    public Object result;
    public int resultState;
    public Mutex label;
    /**
     * Not assigned in this class; it keeps its value between resumptions along with the instance.
     */
    public List events;

    public FlushQueueContinuation(StatsQueue queue, Continuation continuation) {
        super(continuation);
        this.queue = queue;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultState |= Integer.MIN_VALUE;
        // flush is re-entered with null as its first argument, so only this continuation's fields
        // carry data from the original call.
        return this.queue.flush(null, this);
    }
}
