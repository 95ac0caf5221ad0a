/*
 * Resumes the saver's clearPrefs coroutine. When resumed, it stores the outcome, marks itself as
 * resumed and calls clearPrefs again with itself, so that function can continue where it stopped.
 */
package stats.queue.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

import net.soldenia.stats.queue.StatsQueueSaver;

public final class ClearPrefsContinuation extends ContinuationImpl {
    public final StatsQueueSaver saver;
    public Object result;
    public int resultState;
    /**
     * label and index are not read or written in this class; they keep their values between
     * resumptions because the same instance is passed back.
     */
    public Mutex label;
    public int index;

    public ClearPrefsContinuation(StatsQueueSaver statsQueueSaver, Continuation continuation) {
        super(continuation);
        this.saver = statsQueueSaver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit is the Kotlin coroutine convention that tells the re-entered
        // function this continuation is being resumed, not passed in fresh.
        this.resultState |= Integer.MIN_VALUE;
        return this.saver.clearPrefs(this);
    }
}
