/*
 * Requests playback info for a recording by its id, passing the current parental token, a null
 * third argument and the handler's playback platform.
 */
package app.player4

import net.soldenia.core.model.player.v2.RecordingPlayerData
import net.soldenia.core.repository.model.PlaybackInfo

internal suspend fun fetchRecordingPlaybackInfo(
    viewModel: VodHandler,
    recordingData: RecordingPlayerData,
): PlaybackInfo {
    // Returns a non-null PlaybackInfo.
    return viewModel.userRepository.getRecordPlaybackInfo(
        recordingData.id,
        viewModel.parentalTokenService.parentalToken,
        null,
        playbackPlatform = viewModel.playbackPlatform,
    )
}
