/*
 * Clears the selected channel id first, then announces on the event channel that the channel list
 * changed.
 */
package app.channels2

internal class ChannelListUpdater(private val viewModel: PlayerViewModel) {
    suspend fun update() {
        viewModel.selectedChannelIdState.emit(null)
        viewModel.eventChannel.emit(ChannelListChanged)
    }
}
