/*
 * Resumes the saver's saveQueue coroutine. The incoming result is stored, resultState gets its
 * resumed flag, and saveQueue is called again with null as its first argument and this instance as
 * the continuation.
 */
package stats.queue.coroutines;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

import net.soldenia.stats.queue.StatsQueueSaver;

public final class SaveQueueContinuation extends ContinuationImpl {
    public final StatsQueueSaver saver;
    public Object result;
    public int resultState;
    /**
     * label, index, serialized and events are not assigned here; they persist between resumptions
     * because saveQueue receives this same instance each time.
     */
    public Mutex label;
    public int index;
    public String serialized;
    public List events;

    public SaveQueueContinuation(StatsQueueSaver statsQueueSaver, Continuation continuation) {
        super(continuation);
        this.saver = statsQueueSaver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultState |= Integer.MIN_VALUE;
        return this.saver.saveQueue(null, this);
    }
}
