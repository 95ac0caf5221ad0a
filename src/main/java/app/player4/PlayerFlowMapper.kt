package app.player4

import app.player7.FlowTransformer
import app.player7.PlayerController
import app.player7.PlayerData2
import app.player7.PlayerEventWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import media.PlayerEvent

/** [source] collected through the [FlowTransformer] step [kind] maps with (1: a player's data, 2: the ready signal). */
internal class PlayerFlowMapper(private val source: Flow<*>, private val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = source.collect(FlowTransformer(collector, kind))
}

/** [source] collected through the [FlowTransformer] step [kind] filters with (0: the player is ready). */
internal class PlayerFlowFilter(private val source: Flow<*>, private val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = source.collect(FlowTransformer(collector, kind))
}

/** The players' events, each with the id of the player that sent it (the controller's [PlayerEventWrapper]s). */
internal val PlayerController.sourceChannel: Flow<PlayerData2<PlayerEvent>>
    get() = controllerEvents.filterIsInstance<PlayerEventWrapper>().map { PlayerData2(it.event, it.playerId) }
