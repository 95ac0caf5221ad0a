package app.player

import net.soldenia.core.repository.VodRepository

/**
 * Wraps the playback-info request for one trailer id. The repository throws an ApiException when
 * the answer holds no playback info, so a returned value is never null.
 */
internal class TrailerPlaybackInfoFetch(private val trailerId: Int) {
    suspend fun fetchPlaybackInfo() = VodRepository.getVodTrailerPlaybackInfo(trailerId)!!
}
