/*
 * Debounces calls to a request provider: each launch first cancels every coroutine still pending
 * in the shared supervisor job. It then optionally starts a new one that waits, switches to the
 * main thread and calls the provider.
 */
package app.evlevel.signature

import app.flow.RequestProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object BindCoordinator : CoroutineScope {
    val job = SupervisorJob()
    override val coroutineContext = job + Dispatchers.Main

    suspend fun fetchWithDelay(
        repository: RequestProvider?,
        delayMillis: Long
    ) {
        delay(delayMillis)
        withContext(Dispatchers.Main) {
            runSuspend(repository)
        }
    }

    fun scheduleBind(
        shouldLaunch: Boolean,
        provider: RequestProvider?,
    ) {
        launchBind(shouldLaunch, provider, 450)
    }

    fun launchBind(
        shouldLaunch: Boolean,
        provider: RequestProvider?,
        delayMillis: Long
    ) {

        // This runs even when shouldLaunch is false, so a false call only cancels the pending run.
        // For example, scheduleBind at 0 ms and again at 200 ms runs the provider once, near 650
        // ms.
        BindCoordinator.job.cancelChildren()
        if (shouldLaunch) {
            BindCoordinator.launch(Dispatchers.Default) {
                runDelayedBind(provider, delayMillis)
            }
        }
    }
}
