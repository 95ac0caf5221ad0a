/*
 * Drains a stream of player-tagged events into a PlayerEventCollector bound to the given
 * controller, suspending the caller until the stream ends.
 */
package app.player7

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import media.PlayerEvent

internal suspend fun Flow<PlayerData2<PlayerEvent>>.eventsCollectCoroutine(it: PlayerController,
                                                                          flowCollector: FlowCollector<Any>) {
    collect(
        PlayerEventCollector(
            downstream = flowCollector,
            playerController = it
        )
    )
}
