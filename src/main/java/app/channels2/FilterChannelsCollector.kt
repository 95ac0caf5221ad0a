/*
 * Narrows the player's channel list, and moves the page start to the pending channel number when
 * no index is selected. invoke forwards to collect, so an instance can serve as a three-argument
 * suspend step of a combine.
 */
package app.channels2

import app.ui.model.LockState
import kotlinx.coroutines.withContext

internal class FilterChannelsCollector(private val viewModel: PlayerViewModel) :
    suspend (Boolean, List<UiPlayerChannelData>?, Int?) -> List<UiPlayerChannelData>? {
    suspend fun collect(hideLocked: Boolean, channels: List<UiPlayerChannelData>?, channelNumber: Int?): List<UiPlayerChannelData>? {
        // A missing channel list or channel number gives null, not an empty list.
        if (channels == null || channelNumber == null) {
            return null
        }
        val filteredChannels = if (hideLocked) {
            // With hiding on, this flag keeps only unlocked channels; otherwise only favorites are
            // kept, and their ids are loaded on the IO dispatcher.
            if (viewModel.oqeeForAllWithoutPremium) {
                channels.filter { it.lockState == LockState.UNLOCKED }
            } else {
                val favoriteChannelIds = withContext(viewModel.ioDispatcher) {
                    FavoriteChannelIdsLoader(viewModel).load()
                }
                channels.filter { it.channelId in favoriteChannelIds }
            }
        } else {
            channels
        }
        if (viewModel.selectedIndex() < 0) {
            // If no channel has that number, indexOfFirst gives -1, which is raised to index 0.
            viewModel.updatePageStart(filteredChannels.indexOfFirst { it.channelNumber == channelNumber }.coerceAtLeast(0))
        }
        return filteredChannels
    }

    /** The combine step of PlayerViewModel.programsFlow: (compact mode, channels, pending channel number). */
    override suspend fun invoke(hideLocked: Boolean, channels: List<UiPlayerChannelData>?, channelNumber: Int?) =
        collect(hideLocked, channels, channelNumber)
}
