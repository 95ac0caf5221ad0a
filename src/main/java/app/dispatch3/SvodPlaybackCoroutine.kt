/*
 * Fetches SVOD playback info from UserRepository for a content id, passing null, the current
 * parental token and the request id.
 */
package app.dispatch3

import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.services.ParentalTokenService

suspend fun requestSvodPlaybackInfo(
    presenter: PlaybackPlayerPresenter, contentId: String, requestId: String
): PlaybackInfo {
    return UserRepository.getSvodPlaybackInfo(contentId, null, ParentalTokenService.parentalToken, requestId)
}
