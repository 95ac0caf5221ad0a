/*
 * Starts SVOD playback in the same way as channel replay, but with no access check. Info is
 * fetched on the presenter's dispatcher, the position is zeroed when starting from the start, and
 * an ApiException is reported to the activity.
 */
package app.dispatch3

import app.playback.PlaybackPlayerData
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.PlaybackInfo

suspend fun playSvodContent(
    presenter: PlaybackPlayerPresenter,
    fromStart: Boolean,
    playbackPlayerData: PlaybackPlayerData,
    contentId: String,
    requestId: String
) {
    try {
        presenter.isLaunchingNextContent = fromStart
        val playbackInfo: PlaybackInfo = withContext(presenter.dispatcher) {
            requestSvodPlaybackInfo(presenter, contentId, requestId)
        }
        // Playing from the start forces the resume position to 0; otherwise the fetched value is kept.
        presenter.startPlayback(
            if (fromStart) playbackInfo.copy(position = 0) else playbackInfo,
            playbackPlayerData
        )
    } catch (ex: ApiException) {
        val activity = presenter.activity
        activity.runWhenCreated { activity.onPlaybackInfoError(ex) }
        // Here the flag is cleared after the error is scheduled, whereas the replay path clears it
        // first.
        presenter.isLaunchingNextContent = false
    }
}
