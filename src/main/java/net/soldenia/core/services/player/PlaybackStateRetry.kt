/*
 * Waits two seconds, then restarts playback on the main thread, but only if the player still
 * allows a retry.
 */
package net.soldenia.core.services.player

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun retryPlaybackAfterDelay() {
    delay(2000)
    // This is checked after the wait, so a change during the delay still counts.
    if (IExoPlayer.canRetry) {
        withContext(Dispatchers.Main) {
            IExoPlayer.retryPlayback()
        }
    }
}
