/*
 * Two suspend callables fill a FlowCollector through emitAll. One forwards a channel's program
 * flow from the EPG service, wrapped in ChannelProgramFlow and shifted onto the owner's IO
 * dispatcher. The other combines the owner's channel and program states with the player state,
 * mapping each triple through LivePlayerStateMapper.
 */
package app.player4

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

import app.player7.PlayerController
import net.soldenia.core.services.ChannelEpgService

internal class ChannelEpgFlowCollector(
    private val owner: LivePlayerViewModel,
    private val epgService: ChannelEpgService
) {
    /**
     * flowOn moves only the upstream EPG flow onto ioDispatcher, while values still reach the
     * collector in the caller's context.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>, channelIndex: Int) =
        collector.emitAll(
            ChannelProgramFlow(epgService.getChannelProgramsFlow(channelNumber = channelIndex), channelIndex)
                .flowOn(owner.ioDispatcher)
        )
}

/**
 * combine emits nothing until each of the three flows has produced a value, then re-maps the
 * latest triple whenever any one changes.
 */
internal class PlayerStateFlowCollector(
    private val owner: LivePlayerViewModel,
    private val playbackHolder: PlayerController
) {
    // The incoming value is not used; every new value restarts the combined state flow.
    suspend operator fun invoke(collector: FlowCollector<Any?>, value: Int?) =
        collector.emitAll(
            combine(
                owner.channelState,
                owner.programState,
                playbackHolder.stateHolder.state,
                LivePlayerStateMapper(owner)::invoke
            )
        )
}
