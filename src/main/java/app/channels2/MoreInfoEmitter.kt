/*
 * Sends a MoreInfo event built from the given channel's number and the supplied program id.
 */
package app.channels2

internal class MoreInfoEmitter(private val viewModel: PlayerViewModel, private val channel: UiPlayerChannelData, private val programId: String) {
    suspend fun emit() {
        viewModel.eventChannel.emit(MoreInfo(channel.channelNumber, programId))
    }
}
