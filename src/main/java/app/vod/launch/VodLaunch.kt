package app.vod.launch

import app.error.ErrorMapper
import app.events.LaunchVod
import app.events.ProgramEvent
import app.events.ShowError
import app.playback.PlaybackPlayerData
import app.playback.SvodPlaybackPlayerData
import app.ui.model.StrResource
import app.vod.VodItem2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository

/**
 * Plays a VOD that the user's subscription covers: the playback of its subscription offer, asked
 * with the parental token [parentalToken]. A VOD without an offer can't be played that way.
 */
suspend fun VodItem2.toLaunchEvent(
    ioDispatcher: CoroutineDispatcher,
    userRepository: UserRepository,
    parentalToken: String?,
): ProgramEvent {
    val offerId = offerId ?: return ShowError(errorMessage = StrResource(R.string.error_entitlement_unavailable))
    val playerData = SvodPlaybackPlayerData(offerId, this)
    return try {
        val playbackInfo = withContext(ioDispatcher) {
            userRepository.getSvodPlaybackInfo(offerId, collectionId, parentalToken, null)
        }
        LaunchVod(playbackInfo, playerData)
    } catch (error: ApiException) {
        error.toErrorEvent(playerData)
    }
}

/**
 * The error event of a failed playback request for [playerData]: the request's mapped message (no
 * event carries the player data on).
 */
@Suppress("UNUSED_PARAMETER")
fun ApiException.toErrorEvent(playerData: PlaybackPlayerData): ProgramEvent =
    ShowError(errorMessage = ErrorMapper.toErrorMessage(this))
