package app.player4

import net.soldenia.core.model.player.v2.TrailerPlayerData

internal suspend fun fetchTrailerPlaybackInfo(
    viewModel: VodHandler,
    trailerData: TrailerPlayerData,
): Any {
    // Trailers send only the id and parental token, no playback platform.
    return viewModel.vodRepository.getVodTrailerPlaybackInfo(
        trailerData.id.toInt(),
        viewModel.parentalTokenService.parentalToken,
    )
}
