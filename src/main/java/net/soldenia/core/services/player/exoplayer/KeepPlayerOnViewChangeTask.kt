package net.soldenia.core.services.player.exoplayer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Cancelling this task within the 3 s delay leaves the player unreleased.
 */
private class KeepPlayerOnViewChangeTask {
    suspend fun run() {
        // wait 3 s, then stop and release the player on the main thread
        delay(3000)
        withContext(Dispatchers.Main) {
            IExoPlayer.stopAndRelease()
        }
    }
}
