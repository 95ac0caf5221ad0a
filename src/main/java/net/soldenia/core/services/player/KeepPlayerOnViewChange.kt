/*
 * Waits three seconds, then stops and releases the player on the main thread. Cancelling the
 * caller during the delay prevents the release.
 */
package net.soldenia.core.services.player

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun keepPlayerOnViewChange() {
    delay(3000)
    withContext(Dispatchers.Main) {
        IExoPlayer.stopAndRelease()
    }
}
