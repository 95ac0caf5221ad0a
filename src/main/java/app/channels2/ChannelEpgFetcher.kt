/*
 * Reads one channel's six-hour guide from startTime and that channel's own data from the view
 * model's EPG service, and returns them as a pair.
 */
package app.channels2

import net.soldenia.core.model.ChannelData
import net.soldenia.core.repository.model.TimeChannel

internal class ChannelEpgFetcher(
    private val viewModel: PlayerViewModel,
    private val channel: UiPlayerChannelData,
    private val startTime: Long
) {
    suspend fun fetch(): Pair<TimeChannel?, ChannelData?> {
        return viewModel.channelEpgService.run {
            // The guide call runs before the channel call, and either result may be null.
            getSixHoursEPG(channel.channelId, startTime) to getChannel(channel.channelId)
        }
    }
}
