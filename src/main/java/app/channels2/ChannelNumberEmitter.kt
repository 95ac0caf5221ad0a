/*
 * Sends a Zap event carrying the given channel's number on the view model's event channel.
 */
package app.channels2

internal class ChannelNumberEmitter(private val viewModel: PlayerViewModel, private val channel: UiPlayerChannelData) {
    suspend fun emit() {
        viewModel.eventChannel.emit(Zap(channel.channelNumber))
    }
}
