/*
 * Hands any given recording playback info to loadPlaybackInfo, along with a lambda that fetches it
 * from the user repository.
 */
package app.player4

import net.soldenia.core.model.player.v2.RecordingPlayerData
import net.soldenia.core.repository.model.PlaybackInfo

internal suspend fun startRecordingPlayback(
    viewModel: VodHandler,
    playbackInfo: PlaybackInfo?,
    recordingData: RecordingPlayerData,
) {
    viewModel.loadPlaybackInfo(playbackInfo, recordingData) { fetchRecordingPlaybackInfo(viewModel, recordingData) }
}
