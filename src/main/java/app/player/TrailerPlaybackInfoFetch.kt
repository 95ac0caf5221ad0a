package app.player

import net.soldenia.core.repository.VodRepository

/**
 * Wraps the playback-info request for one trailer id.
 */
internal class TrailerPlaybackInfoFetch(private val trailerId: Int) {
    suspend fun fetchPlaybackInfo() = VodRepository.getVodTrailerPlaybackInfo(trailerId)
}
