/*
 * Decides how to start a VOD title. When the expiry has passed or no channel id is given, it
 * checks the rights token against the title's provider service names and emits either an
 * entitlement error or a launch event. Otherwise it fetches playback info on the IO dispatcher and
 * emits LaunchVod, or the error event made from an ApiException.
 */
package app.program2

import app.events.LaunchVod
import app.events.ShowError
import app.playback.VodPlaybackPlayerData
import app.ui.model.StrResource
import app.vod.launch.toErrorEvent
import app.vod.launch.toLaunchEvent
import app.util4.isExpired
import net.soldenia.androidtv.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.Provider
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext
import app.vod.VodItem2

internal suspend fun MultiProgramViewModel.checkSubscriptionAndPlay(
    expirationSeconds: Long?,
    channelId: String?,
    programItem: VodItem2
) {
    val expired = isExpired(expirationSeconds, TimeUnit.SECONDS)
    if (expired || channelId == null) {
        val rightsToken = tokenService.rightsToken
        val serviceNames = programItem.providers?.mapNotNull(Provider::serviceName)
        if (!rightsToken.isSubscribedToAnyService(serviceNames)) {
            eventFlow.emit(ShowError(errorMessage = StrResource(R.string.error_entitlement_unavailable)))
        } else {
            val token = parentalTokenService.parentalToken
            eventFlow.emit(programItem.toLaunchEvent(ioDispatcher, userRepository, token))
        }
        // Returning here keeps the fetch below, which needs a non-null channelId, from running.
        return
    }

    val playerData = VodPlaybackPlayerData(channelId, programItem)
    // Player data is built before the fetch so that both the error event and LaunchVod carry it.
    // Only ApiException is caught; other failures reach the caller.
    val playbackInfo = try {
        withContext(ioDispatcher) {
            fetchVodPlaybackInfo(channelId, programItem)
        }
    } catch (error: ApiException) {
        eventFlow.emit(error.toErrorEvent(playerData))
        return
    }
    eventFlow.emit(LaunchVod(playbackInfo, playerData))
}
