/*
 * Requests playback info for a replay program through ReplayApi on
 * RetrofitClient.authRightsInstance, bundling program, mode, platform and current consent data
 * into a PlaybackInfoParam.
 */
package app.api

import net.soldenia.core.repository.ReplayRepository
import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.ReplayApi
import net.soldenia.core.repository.model.PlaybackInfoParam
import net.soldenia.core.repository.model.PlaybackPlatform

/**
 * programId fills collectionId and mode fills sessionToken; both consent values are read from
 * ReplayRepository.consentService on each call, so they match its state at request time.
 */
suspend fun fetchProgramPlaybackInfo(
        serviceId: String,
        offerId: String,
        programId: String,
        mode: String,
        platform: PlaybackPlatform?,
) = RetrofitClient.authRightsInstance.create(ReplayApi::class.java).getProgramPlaybackInfo(
        serviceId,
        offerId,
        PlaybackInfoParam(
                collectionId = programId,
                sessionToken = mode,
                playbackPlatform = platform,
                consentString = ReplayRepository.consentService.getConsentString(),
                additionalConsent = ReplayRepository.consentService.additionalConsent
        )
)
