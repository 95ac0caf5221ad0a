/*
 * Hands any VOD playback info to loadPlaybackInfo, with a lambda fetching it by id and collection.
 */
package app.player4

import net.soldenia.core.model.player.v2.VodPlayerData
import net.soldenia.core.repository.model.PlaybackInfo

internal suspend fun startVodPlayback(
    viewModel: VodHandler,
    playbackInfo: PlaybackInfo?,
    vodData: VodPlayerData,
) {
    viewModel.loadPlaybackInfo(playbackInfo, vodData) { fetchVodPlaybackInfo(viewModel, vodData) }
}
