/*
 * Builds program rows from one channel's six-hour guide and merges them into the view model's
 * channel state, then stores the guide's end as lastIndex. Each row takes its channel number from
 * the given channel and its id and name from the fetched channel data.
 */
package app.channels2

import app.access.toLockState
import app.auth.login.ImageSize
import app.core.misc.StreamType
import app.core.misc.isOnAir
import app.ui.model.Str
import kotlinx.coroutines.withContext
import net.soldenia.core.model.FormattedImgUrl

internal class LiveItemsLoader(
    private val viewModel: PlayerViewModel,
    private val channel: UiPlayerChannelData,
    private val startTime: Long
) {
    suspend fun load() {
        // The guide and the channel data are fetched together on the IO dispatcher; if either is
        // null, the else branch returns and no state changes.
        val (timeChannel, channelData) = withContext(viewModel.ioDispatcher) { ChannelEpgFetcher(viewModel, channel, startTime).fetch() }
        if (timeChannel != null && channelData != null) {
            // An entry gives a row only if it has a live program that is not on air. The row's
            // image is the entry's main picture, or else the channel placeholder, and an empty
            // string means no image.
            timeChannel.entries?.let { entries ->
                val programs = entries.mapNotNull { entry ->
                    entry.live?.takeUnless { it.isOnAir() }?.let { program ->
                        UiPlayerChannelData(
                            id = program.id,
                            channelId = channelData.id,
                            title = Str(program.title.orEmpty()),
                            subtitle = viewModel.formatTimeRange(program.start, program.end),
                            channelNumber = channel.channelNumber,
                            channelName = channelData.name.orEmpty(),
                            programImage = (entry.pictures?.main ?: channelData.placeholder?.main)?.takeIf { it.isNotEmpty() }
                                ?.let { FormattedImgUrl(it, ImageSize.H200).value },
                            progressRingData = viewModel.createProgressRingData(channelData, program.start, program.end),
                            lockState = channelData.access.toLockState(StreamType.LIVE, program.start)
                        )
                    }
                }
                // New programs go first; later entries with an already seen program id are dropped
                viewModel.channelsState.value = (programs + viewModel.channelsState.value).distinctBy { it.id }
            }
            // This runs even when entries is null; a null end leaves lastIndex unchanged.
            timeChannel.end?.toInt()?.also { viewModel.lastIndex = it }
        } else {
            return
        }
    }
}
