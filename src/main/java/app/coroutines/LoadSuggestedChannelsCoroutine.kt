/*
 * Fetches the suggested channels on the IO dispatcher and turns them into per-channel stat
 * entries, with the last seen channel moved to the front. For each emission of the channel
 * programs flow, it joins those entries with that emission and shows the result on the main
 * thread.
 */
package app.coroutines

import kotlinx.coroutines.withContext
import net.soldenia.stats.enums.Source

suspend fun loadSuggestedChannelsCoroutine(presenter: ChannelStreamResolver) {
    val response = withContext(presenter.ioDispatcher) {
        suggestedChannelsCoroutine(presenter)
    }
    val variantId = response?.variantId
    // Channels without an id are dropped, and a null response gives an empty list; every entry
    // shares the response's variant id.
    var customChannelsData = response?.channels?.mapNotNull { channel ->
        channel.id?.let { id ->
            ChannelStatData(id, variantId, channel.rank, Source.SUGGESTED)
        }
    }.orEmpty()

    val channelEpgService = presenter.channelEpgService
    val lastSeenChannelNumber = presenter.lastSeenChannelNumber
    if (lastSeenChannelNumber > 0) {
        // Put the current channel at the head of the list
        channelEpgService.getLocalChannel(channelNumber = lastSeenChannelNumber)?.id?.let { id ->
            val mutableList = customChannelsData.toMutableList()
            val index = mutableList.indexOfFirst { it.channelId == id }
            // Example: suggestions 5, 7, 9 with last seen 7 become 7, 5, 9, while last seen 3
            // becomes 3, 5, 7, 9, where the added entry has no variant, rank or source.
            if (index == -1) {
                mutableList.add(0, ChannelStatData(id, null, null, null))
            } else {
                val first = mutableList.removeAt(index)
                mutableList.add(0, first)
            }
            customChannelsData = mutableList
        }
    }

    // collect returns only when the flow completes, so each emission re-renders the live line;
    // entries with no matching channel in the emission are skipped, and the order follows
    // customChannelsData.
    channelEpgService.getNumbersChannelsProgramsFlow().collect { mapData ->
        val numbersChannelsPrograms = customChannelsData.mapNotNull { statData ->
            mapData.firstOrNull { it.second.id == statData.channelId }?.let { pair ->
                NumberChannelPrograms(
                    statData.channelId,
                    statData.variantId,
                    statData.rank,
                    pair.first,
                    pair.second,
                    pair.third,
                    statData.source,
                )
            }
        }
        withContext(presenter.mainDispatcher) {
            showLiveDataCoroutine(presenter, ArrayList(numbersChannelsPrograms))
        }
    }
}
