/*
 * Loads SVOD playback through the owner's loadPlaybackInfo, handing over the given playbackInfo
 * and an SvodPlaybackInfoFetcher as the fetch function.
 */
package app.player4

import net.soldenia.core.model.player.v2.SvodPlayerData
import net.soldenia.core.repository.model.PlaybackInfo

internal class SvodPlaybackLoader(
    private val owner: VodHandler,
    private val playbackInfo: PlaybackInfo?,
    private val playerData: SvodPlayerData
) {
    suspend operator fun invoke() {
        owner.loadPlaybackInfo(playbackInfo, playerData, SvodPlaybackInfoFetcher(owner, playerData)::invoke)
    }
}
