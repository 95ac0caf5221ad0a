/*
 * Starts replay playback of a channel. A channel whose access equals LockStatus gets a
 * need_subscription error and no request is made. Otherwise playback info is fetched on the
 * presenter's dispatcher, its position is zeroed when starting from the start, and playback
 * begins. An ApiException clears isLaunchingNextContent and is reported to the activity.
 */
package app.dispatch3

import app.auth.login.LockStatus
import app.playback.ReplayPlaybackPlayerData
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.services.ChannelEpgService

suspend fun playChannelReplay(
    channelRef: ReplayPlaybackPlayerData,
    presenter: PlaybackPlayerPresenter,
    fromStart: Boolean,
    channelId: String,
    requestId: String,
    channelNumber: String
) {
    // The lookup uses channelRef.channelId, while the fetch below uses the separate channelId
    // parameter.
    val channel = ChannelEpgService.getChannel(channelRef.channelId)
    // If no channel is found, the comparison is false and playback proceeds.
    if (channel?.access == LockStatus) {
        val activity = presenter.activity
        val apiException = ApiException(code = "need_subscription")
        activity.runWhenCreated { activity.onPlaybackInfoError(apiException) }
        return
    }
    try {
        // Set before the fetch so the flag holds for the whole request; the catch below resets it.
        presenter.isLaunchingNextContent = fromStart
        val playbackInfo: PlaybackInfo = withContext(presenter.dispatcher) {
            presenter.replayPlaybackInfo(channelId, requestId, channelNumber)
        }
        // Playing from the start forces the resume position to 0; otherwise the fetched value is kept.
        val startingInfo = if (fromStart) {
            playbackInfo.copy(position = 0)
        } else playbackInfo
        presenter.startPlayback(startingInfo, channelRef)
    } catch (ex: ApiException) {
        presenter.isLaunchingNextContent = false
        val activity = presenter.activity
        activity.runWhenCreated { activity.onPlaybackInfoError(ex) }
    }
}
