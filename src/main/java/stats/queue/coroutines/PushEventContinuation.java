/*
 * Resumes the queue's push coroutine: it stores the result it was resumed with, flags resumption
 * in resultState and re-enters push with this instance.
 */
package stats.queue.coroutines;

import net.soldenia.stats.model.Event;
import net.soldenia.stats.queue.StatsQueue;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class PushEventContinuation extends ContinuationImpl {
    public final StatsQueue queue;
    public Object result;
    public int resultState;
    public Mutex label;
    /**
     * Assigned only outside this class; it stays with the instance across suspensions.
     */
    public Event event;

    public PushEventContinuation(StatsQueue queue, Continuation continuation) {
        super(continuation);
        this.queue = queue;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultState |= Integer.MIN_VALUE;
        // The first argument is null on this path, so the only event reference available here is
        // the event field.
        return this.queue.push(null, this);
    }
}
