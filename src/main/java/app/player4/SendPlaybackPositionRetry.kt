/*
 * Sends the playback position once on the IO dispatcher. An ApiException is shown to the user as a
 * mapped toast. Other exceptions propagate.
 */
package app.player4

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.PlaybackPositionType
import app.player3.ToastMessage
import errors.ErrorMapper

internal suspend fun sendPlaybackPositionRetry(
    viewModel: VodHandler,
    type: PlaybackPositionType,
    positionMs: Double,
    durationMs: Double,
    contentId: String,
) {
    try {
        // NonCancellable lets the send finish even if the calling coroutine is cancelled.
        withContext(viewModel.ioDispatcher + NonCancellable) {
            sendPlaybackPositionJob(viewModel, type, positionMs, durationMs, contentId)
        }
    } catch (e: ApiException) {
        viewModel.emitEvent(ToastMessage(ErrorMapper.map(e)))
    }
}
