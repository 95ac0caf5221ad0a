/*
 * Drains a stream of player-tagged fatal errors into a PlayerFatalErrorCollector bound to the
 * given controller, suspending until the stream ends.
 */
package app.player7

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import media.PlayerError2

internal suspend fun Flow<PlayerData2<PlayerError2>>.errorCollectCoroutine(it: PlayerController,
                                                                         flowCollector: FlowCollector<Any>) {
    collect(
        PlayerFatalErrorCollector(
            downstream = flowCollector,
            playerController = it
        )
    )
}
