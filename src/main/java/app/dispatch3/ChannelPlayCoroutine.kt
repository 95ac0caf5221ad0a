/*
 * Builds a non-live LOCK stream from a looked-up channel's id and name, with both menu actions
 * off, and passes it to the activity.
 */
package app.dispatch3

import net.soldenia.core.model.PlayerStreamType
import net.soldenia.core.services.ChannelEpgService

suspend fun PlaybackPlayerPresenter.channelPlay(channelId: String) {
    // When no channel matches the id, nothing is built or shown.
    ChannelEpgService.getChannel(channelId)?.also { channel ->
        val playerStreamData = PlayerStreamData(
            isLiveStream = false,
            channelId = channel.id,
            channelName = channel.name,
            streamType = PlayerStreamType.LOCK,
            menuActionsToShow = ActionsToShow(false, false)
        )
        activity.runWhenCreated { activity.showPlayerStreamData(playerStreamData) }
    }
}
