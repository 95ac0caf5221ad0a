/*
 * Tags each value with the player's id, read at emit time, before passing it downstream as
 * PlayerData2.
 */
package app.player7

import kotlinx.coroutines.flow.FlowCollector
import media.LivePlayerController

class PlayerIdMapper<T>(
    private val downstream: FlowCollector<PlayerData2<T>>,
    private val player: LivePlayerController
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        downstream.emit(PlayerData2(data = value, playerId = player.getId()))
    }
}
