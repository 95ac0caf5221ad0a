/*
 * Requests SVOD playback info through UserApi on RetrofitClient.authRightsInstance, packing asset,
 * mode, platform and current consent data into a PlaybackInfoParam.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.PlaybackInfoParam
import net.soldenia.core.repository.model.PlaybackPlatform

/**
 * Unlike fetchProgramPlaybackInfo, serviceId, assetId and mode may be null and are forwarded
 * as-is; consent is read per call from UserRepository.consentService.
 */
suspend fun fetchSvodPlaybackInfo(
    serviceId: String?,
    offerId: String,
    assetId: String?,
    mode: String?,
    platform: PlaybackPlatform?,
) = RetrofitClient.authRightsInstance.create(UserApi::class.java).getSvodPlaybackInfo(
    serviceId,
    offerId,
    PlaybackInfoParam(
        collectionId = assetId,
        sessionToken = mode,
        playbackPlatform = platform,
        consentString = UserRepository.consentService.getConsentString(),
        additionalConsent = UserRepository.consentService.additionalConsent
    )
)
