package app.dispatch3

import app.playback.PlaybackPlayerData
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException

/**
 * Applies the fetched VOD trailer playback info to the player, or dispatches an error via the activity.
 */
class VodTrailerPlaybackApplier(
        private val viewModel: PlaybackPlayerPresenter,
        private val onResult: PlaybackPlayerData,
        private val channelId: Int
) {
    suspend fun apply() {
        try {
            // The network call runs on the IO dispatcher; startPlayback then resumes on the
            // caller's context.
            val playbackInfo = withContext(viewModel.ioDispatcher) {
                VodTrailerPlaybackLoader(channelId, viewModel).load()
            }

            viewModel.startPlayback(playbackInfo, onResult)

        } catch (e: ApiException) {
            // Only ApiException is caught and handed to the activity via runWhenCreated; other
            // exceptions propagate.
            viewModel.activity.runWhenCreated { viewModel.activity.onPlaybackInfoError(e) }
        }
    }
}
