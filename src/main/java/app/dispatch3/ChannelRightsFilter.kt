package app.dispatch3

import kotlinx.coroutines.withContext

/**
 * Filters channels based on the currently selected channel tab.
 * For the "free" tab, only channels whose access is not restricted are shown. For the
 * "favorites" tab, only favorite channels are shown, or none if they cannot be loaded.
 * All other tabs show every channel.
 */
internal class ChannelRightsFilter(private val viewModel: LivePlayerPresenter) {
    suspend fun filter() {
        // visibleChannels is rebuilt from allChannels on each call, so filters never stack.
        viewModel.visibleChannels = when (viewModel.selectedTab) {
            ChannelsBarData.ChannelType.FREE -> {
                viewModel.allChannels.filter { !it.second.access.isRestricted() }
            }
            ChannelsBarData.ChannelType.FAVORITES -> {
                // Any load failure yields an empty list, so the favorites tab shows no channels
                // rather than failing.
                val favoriteIds = try {
                    withContext(viewModel.ioDispatcher) {
                        FavoriteChannelIdsLoader(viewModel).load()
                    }
                } catch (e: Exception) {
                    emptyList()
                }

                // A channel is kept when its id is in the favorite ids.
                viewModel.allChannels.filter { favoriteIds.contains(it.second.id) }
            }
            else -> viewModel.allChannels
        }
    }
}
