/*
 * Fetches the mosaic channel once, then rebuilds its tiles on every numbered-channel list
 * emission.
 */
package app.channel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import net.soldenia.core.model.ChannelData

class ChannelMosaicLoader(val mapper: ChannelPlayerSourceLoader, val channelId: String) {
    suspend fun load() {
        val mosaicChannel: ChannelData? = mapper.channelEpgService.getChannel(channelId)
        val flow: Flow<List<Pair<Int, ChannelData>>> = mapper.channelEpgService.getNumbersChannelsFlow()
        // collectLatest cancels an unfinished load when a newer list arrives.
        flow.collectLatest(MosaicProgramsLoader(mosaicChannel, mapper)::load)
    }
}
