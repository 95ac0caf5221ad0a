/*
 * Hands any trailer playback info to loadPlaybackInfo, with a fetching lambda.
 */
package app.player4

import net.soldenia.core.model.player.v2.TrailerPlayerData
import net.soldenia.core.repository.model.PlaybackInfo

internal suspend fun startTrailerPlayback(
    viewModel: VodHandler,
    playbackInfo: PlaybackInfo?,
    trailerData: TrailerPlayerData,
) {
    // The !! throws NullPointerException when the fetch returns null.
    viewModel.loadPlaybackInfo(playbackInfo, trailerData) { fetchTrailerPlaybackInfo(viewModel, trailerData)!! }
}
