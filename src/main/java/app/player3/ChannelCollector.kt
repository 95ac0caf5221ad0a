/*
 * Collects the main session's selected channel number; each new number cancels the unfinished
 * previous handler.
 */
package app.player3

import kotlinx.coroutines.flow.collectLatest

class ChannelCollector(private val viewModel: PlayerViewModel) {
    suspend fun collect() {
        viewModel.mainSession.selectedChannelNumber.collectLatest(ChannelNumberSubscriber(viewModel, null) as suspend (Any?) -> Unit)
    }
}
