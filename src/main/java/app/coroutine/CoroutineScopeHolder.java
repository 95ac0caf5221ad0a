/*
 * Holds one reusable coroutine scope whose context is its current job plus the Main dispatcher;
 * getCoroutineContext swaps in a fresh job once the current one is cancelled, so launches after
 * cancel() still run.
 */
package app.coroutine;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.MainCoroutineDispatcher;

public class CoroutineScopeHolder implements CoroutineScope {

    /**
     * Public and mutable, and replaced after cancellation, so a reference read earlier can point
     * to a stale job.
     */
    public CompletableJob job = JobKt.Job((Job) null);

    @Override
    public final CoroutineContext getCoroutineContext(){
        // A cancelled job is replaced so the scope can be reused.
        if (job.isCancelled()) {
            job = JobKt.Job((Job) null);
        }
        CompletableJob currentJob = job;
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        // Launched coroutines become children of the job and run on the Main dispatcher.
        return currentJob.plus(mainDispatcher);

    }


    /**
     * Cancels through the context's job; the next context read starts a new job.
     */
    public void cancel() {
        CoroutineScopeKt.cancel(this, null);
    }
}
