/*
 * Swaps the clicked channel in by id, then passes the pending list to updateChannels.
 */
package channel

import app.ui.model.UiChannel

internal suspend fun ChannelListViewModel.ChannelSelectionUpdate(channel: UiChannel) {
    pendingChannels = pendingChannels.map { if (it.id == channel.id) channel else it }

    updateChannels(pendingChannels)
}
