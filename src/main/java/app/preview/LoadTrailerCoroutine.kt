/*
 * Plays the first trailer of a content item in the category preview. It fetches the trailer's
 * playback info on the IO dispatcher, builds a player source from it, then starts playback on the
 * main dispatcher through StartPlaybackCoroutine. A missing id, missing info or missing source
 * ends the run without any message, while an ApiException is passed to the view model on the main
 * dispatcher.
 */
package app.preview

import app.content.ContentItem2
import app.content.toMetadata
import net.soldenia.core.model.player.v2.TrailerPlayerData
import net.soldenia.core.repository.ApiException
import kotlinx.coroutines.withContext

internal class LoadTrailerCoroutine(
    private val contentItem: ContentItem2,
    private val viewModel: CategoryPreviewViewModel
) {
    suspend fun run() {
        try {
            // Only the first trailer id is used; a null or empty id list returns before any
            // request is made.
            val trailerId = contentItem.trailerIds?.firstOrNull()?.toInt() ?: return

            val playbackInfo = withContext(viewModel.ioDispatcher) {
                FetchTrailerInfo(trailerId).invoke()
            } ?: return

            // nothing is played when no player source could be built
            val playbackSource =
                viewModel.playerSourceBuilder.getPlayerSource(
                    playbackInfo,
                    TrailerPlayerData(
                        trailerId.toString(),
                        contentItem.toMetadata()
                    )
                ).getOrNull() ?: return

            withContext(viewModel.mainDispatcher) {
                StartPlaybackCoroutine(
                    viewModel,
                    playbackSource,
                    playbackInfo
                ).run()
            }
        } catch (e: ApiException) {
            // ApiException is the only exception caught here, so other exceptions leave run()
            // unhandled.
            withContext(viewModel.mainDispatcher) {
                viewModel.reportTrailerError(
                    e
                )
            }
        }
    }
}
