/*
 * Turns the mosaic channel's id list into tiles in mosaic order, using the numbers from the latest
 * channel list.
 */
package app.channel

import app.channels.ChannelItem
import app.core.misc.currentProgram2
import kotlinx.coroutines.withContext
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.ProgramData

class MosaicProgramsLoader(val mosaicChannel: ChannelData?, val owner: ChannelPlayerSourceLoader) {
    suspend fun load(list: List<Pair<Int, ChannelData>>) {
        val items: List<ChannelItem> = mosaicChannel?.mosaic?.run {
            // Ids absent from list are dropped and the first match wins; e.g. mosaic [a, c] with
            // list [(1, a), (2, b)] gives one tile, with number 1.
            mapNotNull { channelId: String ->
                list.find { pair: Pair<Int, ChannelData> ->
                    pair.second.id == channelId
                }?.run {
                    val number: Int = first
                    val data: ChannelData = second
                    // Each tile queries programs separately to find its current one.
                    val program: ProgramData? = owner.channelEpgService.getPrograms(data.id)?.currentProgram2
                    val channelType = mosaicChannel.mosaicType
                    return@mapNotNull owner.createChannelItem(number, data, program, channelType)
                } ?: return@mapNotNull null
            }
        } ?: emptyList()
        withContext(owner.mainDispatcher) { owner.listLoading(items = items) }
    }
}
