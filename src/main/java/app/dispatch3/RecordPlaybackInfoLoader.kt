/*
 * Fetches playback info for one record from the user repository, passing the current parental
 * token.
 */
package app.dispatch3

import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.services.ParentalTokenService

/**
 * Loader for specific records playback information.
 */
internal class RecordPlaybackInfoLoader(private val recordId: String, private val viewModel: PlaybackPlayerPresenter) {
    suspend fun load(): PlaybackInfo {
        // The token is read again on each load.
        val token = ParentalTokenService.parentalToken
        return UserRepository.getRecordPlaybackInfo(recordId, token, null)
    }
}
