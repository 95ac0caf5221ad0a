package app.dispatch3

import app.channel.ChannelFilter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

/**
 * Filters channels based on the currently selected channel tab.
 * For the "included" tab, only channels that can be watched now (access not locked, or a
 * promotion running) are shown. For the "favorites" tab, only favorite channels are shown, or
 * none if they cannot be loaded.
 * All other tabs show every channel.
 */
internal class ChannelRightsFilter(private val viewModel: LivePlayerPresenter) {
    suspend fun filter() {
        // visibleChannels is rebuilt from allChannels on each call, so filters never stack.
        viewModel.visibleChannels = when (viewModel.selectedTab) {
            ChannelFilter.INCLUDED -> {
                viewModel.allChannels.filter { !it.second.access.isPromoUnavailable() }
            }
            ChannelFilter.FAVORITE -> {
                // Any load failure yields an empty list, so the favorites tab shows no channels
                // rather than failing.
                val favoriteIds = try {
                    withContext(viewModel.ioDispatcher) {
                        FavoriteChannelIdsLoader(viewModel).load()
                    }
                } catch (e: CancellationException) {
                    throw e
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
