/*
 * Requests a VOD item's playback info from the user repository by id and collection id, with
 * parental token, null and playback platform.
 */
package app.player4

import net.soldenia.core.model.player.v2.VodPlayerData
import net.soldenia.core.repository.model.PlaybackInfo

internal suspend fun fetchVodPlaybackInfo(
    viewModel: VodHandler,
    vodData: VodPlayerData,
): PlaybackInfo {
    return viewModel.userRepository.getVodPlaybackInfo(
        vodData.id,
        vodData.collectionId,
        viewModel.parentalTokenService.parentalToken,
        null,
        playbackPlatform = viewModel.playbackPlatform,
    )
}
