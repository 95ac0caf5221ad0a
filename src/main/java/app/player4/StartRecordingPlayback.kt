package app.player4

import net.soldenia.core.model.player.v2.RecordingPlayerData
import net.soldenia.core.repository.model.PlaybackInfo

private suspend fun startRecordingPlayback(
    viewModel: VodHandler,
    playbackInfo: PlaybackInfo?,
    recordingData: RecordingPlayerData,
) {
    // Passes the recording fetch lazily, with any already known playbackInfo.
    viewModel.fetchPlaybackInfo(playbackInfo, recordingData) { fetchRecordingPlaybackInfo(viewModel, recordingData) }
}
