/*
 * Logs every playback state under the shared logger lock, then passes the bare state downstream
 * only when its id matches the controller's current player.
 */
package app.player7

import android.util.Log
import logging.Logger2 as Logger
import kotlinx.coroutines.flow.FlowCollector
import media.PlaybackState

class PlayerStateCollector(
    private val downstream: FlowCollector<Any>,
    private val playerController: PlayerController,
) : FlowCollector<PlayerData2<PlaybackState>> {

    override suspend fun emit(value: PlayerData2<PlaybackState>) {
        val message = "handlePlayerState: playerId = ${value.playerId}, state = ${value.data}"
        synchronized(Logger.lock) {
            Log.i("PlayerController", message, null)
        }
        // Logging comes first, so states from other players still reach the log.
        if (value.playerId == playerController.player?.getId()) {
            downstream.emit(value.data)
        }
    }
}
