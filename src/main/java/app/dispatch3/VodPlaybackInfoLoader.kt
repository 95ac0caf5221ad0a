/*
 * Fetches playback info for one VOD item in a requested format from the user repository, passing
 * the current parental token.
 */
package app.dispatch3

import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.services.ParentalTokenService

/**
 * Loader for specific VOD content playback information.
 */
class VodPlaybackInfoLoader(private val vodId: String, private val format: String, private val viewModel: PlaybackPlayerPresenter) {
    suspend fun load(): PlaybackInfo {
        // Read again on each load call.
        val token = ParentalTokenService.parentalToken
        return UserRepository.getVodPlaybackInfo(vodId, format, token, null)
    }
}
