/*
 * Forwards player events downstream through the controller's emitSourceChange, but only those
 * tagged with the current player's id. A source change first reapplies the current source through
 * setSourceInternal, with a fallback live position when one is needed. A seek has its times
 * converted to timestamps and updates the call dispatcher's pending hold state. It then resumes
 * playback if the seek was made while paused.
 */
package app.player7

import kotlinx.coroutines.flow.FlowCollector
import media.PlayerEvent
import media.RegularPosition
import media.RegularTimestamp

class PlayerEventCollector(
    private val downstream: FlowCollector<Any>,
    private val playerController: PlayerController,
) : FlowCollector<PlayerData2<PlayerEvent>> {

    override suspend fun emit(value: PlayerData2<PlayerEvent>) {
        handlePlayerEvent(value)
    }

    private suspend fun handlePlayerEvent(playerData: PlayerData2<PlayerEvent>) {
        // Events tagged with an id other than the current player's are dropped without being
        // forwarded.
        if (playerData.playerId != playerController.player?.getId()) return
        when (val event = playerData.data) {
            is PlayerEvent.SourceChange -> {
                // only set when the player can no longer seek to the current position
                val livePosition =
                    playerController.player?.takeIf {
                        // Example: if livePositionMs is 5000 and the player cannot seek to 5000,
                        // livePosition becomes a RegularPosition at 5000. If livePositionMs is 0,
                        // or there is no player, it stays null.
                        !it.canSeekTo(RegularTimestamp(playerController.livePositionMs))
                                && playerController.livePositionMs > 0
                    }?.let {
                        RegularPosition(RegularTimestamp(playerController.livePositionMs))
                    }
                val mediaItem = playerController.currentSource
                // Only media items whose uri appears in the event's content types are kept; a null
                // source gives an empty list.
                playerController.setSourceInternal(
                    playerController.playbackLocation,
                    mediaItem,
                    SeekOperation(playerController.livePositionMs, livePosition),
                    mediaItem?.mediaItems?.filter { event.contentTypes.contains(it.uri) }.orEmpty(),
                )
                // The event is forwarded only after setSourceInternal returns, so downstream sees
                // the change after the controller has reapplied the source.
                playerController.emitSourceChange(downstream, playerData, event)
            }

            is PlayerEvent.Seek -> {
                val currentTimestamp = playerController.positionConverter.convert(
                    player = playerController.player,
                    position = event.previousTime,
                )
                val targetTimestamp = playerController.positionConverter.convert(
                    player = playerController.player,
                    position = event.targetTime,
                )
                // extend the hold time while the target is still ahead, otherwise clear it
                val callDispatcher = playerController.callDispatcher
                // A null pending target means no hold is active, and the dispatcher is left
                // untouched.
                val pendingTarget = callDispatcher.pendingTarget as Long?
                if (pendingTarget != null) {
                    if (targetTimestamp < pendingTarget) {
                        // Example: with a pending target of 10000 and a seek target of 8000, calls
                        // are held for 2000 ms from now. A target of 10000 or more clears the
                        // target, event and hold together.
                        callDispatcher.holdUntil = System.currentTimeMillis() + (pendingTarget - targetTimestamp)
                    } else {
                        callDispatcher.pendingTarget = null
                        callDispatcher.pendingEvent = null
                        callDispatcher.holdUntil = null
                    }
                }
                // publish event
                playerController.emitSourceChange(downstream, playerData, PlayerEvent.Seek(currentTimestamp, targetTimestamp))
                // resume playback when flagged
                if (playerController.seekWhilePaused) {
                    playerController.player?.play()
                    // Clearing the flag here means only one seek resumes playback per flagged
                    // pause.
                    playerController.seekWhilePaused = false
                }
            }

            else -> {
                playerController.emitSourceChange(downstream, playerData, event)
            }
        }
    }
}
