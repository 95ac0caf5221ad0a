/*
 * Filters each emitted channel list, pairs every kept channel with its current program, and passes
 * the resulting items to the mapper's listUpdate on the main dispatcher.
 */
package app.channel

import app.core.misc.currentProgram2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.PlayerStreamType
import net.soldenia.core.model.ProgramData
import net.soldenia.core.repository.model.MosaicDisplayType

class MosaicCollector(
    val mapper: ChannelPlayerSourceLoader,
    val filter: ChannelFilter,
    val onlyListed: Boolean,
    val listedIds: List<String>,
    val skipLocked: Boolean
) : FlowCollector<List<Triple<Int, ChannelData, List<ProgramData>?>>> {
    override suspend fun emit(value: List<Triple<Int, ChannelData, List<ProgramData>?>>) {
        value.mapNotNull { (channelNumber, channelData, program) ->
            if (filter != ChannelFilter.ALL && (!onlyListed || !listedIds.contains(channelData.id)) && (!skipLocked || channelData.playerStreamType == PlayerStreamType.LOCK)) return@mapNotNull null
            val currentProgram: ProgramData? = program?.currentProgram2
            return@mapNotNull mapper.createChannelItem(
                channelNumber,
                channelData,
                currentProgram,
                MosaicDisplayType.PROGRAM
            )
        }.run { withContext(mapper.mainDispatcher) { mapper.listUpdate(items = this@run) } }
    }
}
