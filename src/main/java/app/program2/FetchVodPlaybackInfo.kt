/*
 * Requests a VOD item's playback info for a channel with the current parental token, passing null
 * as the last argument.
 */
package app.program2

import net.soldenia.core.repository.model.PlaybackInfo
import app.vod.VodItem2

internal suspend fun MultiProgramViewModel.fetchVodPlaybackInfo(
    channelId: String,
    vodItem: VodItem2
): PlaybackInfo {
    val parentalToken = parentalTokenService.parentalToken
    return userRepository.getVodPlaybackInfo(channelId, vodItem.contentId, parentalToken, null)
}
