/*
 * Requests playback info for a fast channel via authInstance, sending the device id, the platform
 * and the current consent values in a PlaybackInfoParam.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.PlaybackInfoParam
import net.soldenia.core.repository.model.PlaybackPlatform

/**
 * A null fastChannelMediaId throws NullPointerException at !! before any request is sent, and
 * deviceUid goes out as sessionToken.
 */
suspend fun fetchFastChannelPlaybackInfo(
    fastChannelMediaId: String?,
    fastChannelId: String,
    deviceUid: String?,
    platform: PlaybackPlatform?
) = RetrofitClient.authInstance.create(UserApi::class.java).getFastChannelPlaybackInfo(
    fastChannelMediaId!!,
    fastChannelId,
    PlaybackInfoParam(
        sessionToken = deviceUid,
        playbackPlatform = platform,
        consentString = UserRepository.consentService.getConsentString(),
        additionalConsent = UserRepository.consentService.additionalConsent,
    )
)
