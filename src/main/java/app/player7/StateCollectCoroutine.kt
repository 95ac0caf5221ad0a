/*
 * Drains a stream of player-tagged playback states into a PlayerStateCollector bound to the given
 * controller, suspending until the stream ends.
 */
package app.player7

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import media.PlaybackState

internal suspend fun Flow<PlayerData2<PlaybackState>>.stateCollectCoroutine(it: PlayerController,
                                                                         flowCollector: FlowCollector<Any>) {
    collect(
        PlayerStateCollector(
            downstream = flowCollector,
            playerController = it
        )
    )
}
