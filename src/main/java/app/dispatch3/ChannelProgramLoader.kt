/*
 * Finds the program on a channel at a given time and builds player stream data from it.
 */
package app.dispatch3

import net.soldenia.core.services.ChannelEpgService

/**
 * Loader for specific channel program.
 */
class ChannelProgramLoader(private val channelId: Int, val timestamp:Long, private val viewModel: LivePlayerPresenter) {
    suspend fun load(): PlayerStreamData? {
        // Yields null when the EPG lookup finds nothing at that time.
        return viewModel.channelEpgService.getChannelProgramAt(channelNumber = channelId, time = timestamp)?.let {
            LivePlayerPresenter.buildProgramState(
                viewModel = viewModel,
                streamId = channelId,
                channel = it.first,
                program = it.second
            )
        }
    }
}
