/*
 * Resolves the live source URL for a channel, then switches to the presenter's main dispatcher to
 * apply it through ApplyUpdateCoroutine. On ApiException it logs the channel and its id and runs
 * ErrorReportCoroutine on the same dispatcher.
 */
package app.dispatch3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger
import net.soldenia.core.repository.ApiException

suspend fun loadLivePlayerSource(presenter: LivePlayerPresenter, playerStreamData: PlayerStreamData, streamId: String?) {
    val mainDispatcher = presenter.mainDispatcher
    try {
        // The URL lookup runs in the caller's context; only the update and the error report move
        // to the main dispatcher.
        val tvPlayerSourceUrl = presenter.sourceUrlProvider.getLivePlayerSourceUrl(
            playerStreamData.channelData, playerStreamData.channelNumber, streamId
        )
        withContext(mainDispatcher, ApplyUpdateCoroutine(tvPlayerSourceUrl, presenter, null) as suspend CoroutineScope.() -> Unit)
    } catch (ex: ApiException) {
        val channel = playerStreamData.channel
        val channelData = playerStreamData.channelData
        // When channelData is null, the message shows "#null".
        Logger.error("LivePlayerPresenter", "Failed to get live player source url for channel $channel #${channelData?.id}", ex)
        withContext(mainDispatcher, ErrorReportCoroutine(presenter, ex, null) as suspend CoroutineScope.() -> Unit)
    }
}
