/*
 * Requests VOD playback info through UserApi on RetrofitClient.authInstance. offerId and sessionId
 * are passed directly, while device, user, platform and consent data are bundled into a
 * PlaybackInfoParam.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.PlaybackInfoParam
import net.soldenia.core.repository.model.PlaybackPlatform

object VodPlaybackInfoFetcher {
    /**
     * The consent string and additional consent are read from UserRepository.consentService on
     * each call, so every request carries the consent state current at that moment.
     */
    suspend operator fun invoke(
        offerId: String?,
        sessionId: String,
        deviceId: String?,
        userId: String?,
        platform: PlaybackPlatform?
    ) =
        RetrofitClient.authInstance.create(UserApi::class.java).getVodPlaybackInfo(
            offerId,
            sessionId,
            PlaybackInfoParam(
                deviceId,
                userId,
                platform,
                consentString = UserRepository.consentService.getConsentString(),
                additionalConsent = UserRepository.consentService.additionalConsent
            )
        )
}
