/*
 * Requests a VOD trailer's playback info with the parental token. The result may be null.
 */
package app.player4

import net.soldenia.core.model.player.v2.TrailerPlayerData
import net.soldenia.core.repository.model.PlaybackInfo

internal suspend fun fetchTrailerPlaybackInfo(
    viewModel: VodHandler,
    trailerData: TrailerPlayerData,
): PlaybackInfo? {
    return viewModel.vodRepository.getVodTrailerPlaybackInfo(
        trailerData.id.toInt(),
        viewModel.parentalTokenService.parentalToken,
    )
}
