/*
 * Streams numbered channels with their programs into MosaicCollector, fetching favorite ids first
 * when the filter is FAVORITE.
 */
package app.channel

import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException

class ChannelsFlowLoader(
    val filter: ChannelFilter,
    val mapper: ChannelPlayerSourceLoader
) {
    suspend fun load() {
        val includeFav: Boolean = filter == ChannelFilter.FAVORITE
        val excludeList: Boolean = filter == ChannelFilter.INCLUDED
        val favIds: List<String> = if (includeFav) {
            try {
                mapper.userRepository.getFavoriteChannelIds()
            } catch (ex: ApiException) {
                // On an API failure the error is reported on the main dispatcher, and the empty id
                // list then makes FAVORITE show no channels.
                withContext(mapper.mainDispatcher) { mapper.errorEmit(error = ex) }
                emptyList()
            }
        } else emptyList()
        mapper.channelEpgService.getNumbersChannelsProgramsFlow().collect(MosaicCollector(mapper, filter, includeFav, favIds, excludeList))
    }
}
