/*
 * Resumes the saver's restoreQueue coroutine by recording the result it was resumed with, setting
 * the sign bit of resultState, and calling restoreQueue again with itself as the continuation.
 */
package stats.queue.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

import net.soldenia.stats.queue.StatsQueueSaver;

public final class RestoreQueueContinuation extends ContinuationImpl {
    public final StatsQueueSaver saver;
    public Object result;
    public int resultState;
    /**
     * label and index are untouched here and keep their values between resumptions, because this
     * same instance is passed back each time.
     */
    public Mutex label;
    public int index;

    public RestoreQueueContinuation(StatsQueueSaver statsQueueSaver, Continuation continuation) {
        super(continuation);
        this.saver = statsQueueSaver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultState |= Integer.MIN_VALUE;
        return this.saver.restoreQueue(this);
    }
}
