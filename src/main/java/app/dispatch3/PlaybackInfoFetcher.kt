/*
 * Requests playback info for a content id on the dispatcher and shows the resume indicator when a
 * nonzero saved position exists. It then records the media id and starts playback, while an
 * ApiException shows an error dialog instead.
 */
package app.dispatch3

import android.view.View
import androidx.lifecycle.Lifecycle
import app.playback.PlaybackPlayerData
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.PlaybackInfo

private suspend fun PlaybackPlayerPresenter.fetchPlaybackInfo(
    playbackData: PlaybackPlayerData,
    mediaId: String,
    contentId: String,
) {
    val activity = this.activity
    try {
        val playbackInfo: PlaybackInfo = withContext(dispatcher) {
            requestPlaybackInfo(contentId)
        }
        // The lifecycle check keeps the binding from being touched before the activity reaches
        // CREATED.
        if (playbackInfo.position != null && playbackInfo.position?.toInt() != 0 && activity.lifecycle.currentState >= Lifecycle.State.CREATED) {
            activity.binding.resumeIndicator.visibility = View.VISIBLE
            activity.setResumeIndicatorShown(true)
        }
        currentMediaId = mediaId
        startPlayback(playbackInfo, playbackData)
    } catch (exception: ApiException) {
        activity.runWhenCreated { activity.showGenericErrorDialog(exception) }
    }
}
