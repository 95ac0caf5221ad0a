package net.soldenia.core.services.player.exoplayer

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.soldenia.core.model.RashStreamPlayerSourceUrl

/*
 * Triggers a fallback callback once the source has been playing for a certain amount of time
 * (three times the stream timeout, or a default timeout) without being stopped.
 */
internal class RashPlayTimeoutSecurityService {

    private var callbackJob: Job? = null

    fun onStartPlaying(
        source: RashStreamPlayerSourceUrl,
        coroutineScope: CoroutineScope,
        fallbackCallback: (RashStreamPlayerSourceUrl) -> Unit,
    ) {
        // Starting again cancels the pending fallback and restarts the timer, so at most one
        // callback is pending per service.
        callbackJob?.cancel()
        callbackJob = coroutineScope.launch {
            // A stream timeout of 2000 ms gives 6000 ms. Without one, the default is 6000 ms.
            val timeout = source.streamTimeoutMs?.times(3) ?: DEFAULT_TIMEOUT
            delay(timeout)
            Log.i(TAG, "Fallback after $timeout - $source")
            fallbackCallback.invoke(source)
        }
    }

    fun stopFallback() {
        callbackJob?.cancel()
    }

    companion object {
        private const val TAG = "PlayTimeoutSecurityService"
        private const val DEFAULT_TIMEOUT = 6_000L
    }
}
