package app.preview

import net.soldenia.core.repository.VodRepository

/**
 * When invoked it retrieves the trailer playback info associated with the given [trailerId].
 * */
internal class FetchTrailerInfo(private val trailerId: Int) {
    /**
     * Suspends until the repository answers; the caller runs it on the IO dispatcher.
     */
    suspend operator fun invoke() = VodRepository.getVodTrailerPlaybackInfo(trailerId)
}
