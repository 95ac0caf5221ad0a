/*
 * Requests playback info for one trailer from VodApi over RetrofitClient.authInstance, attaching
 * consent values taken from VodRepository.consentService.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.VodRepository
import net.soldenia.core.repository.api.VodApi
import net.soldenia.core.repository.model.PlaybackInfoParam

/**
 * The consent string and additional consent are read when the call is made, so each request
 * carries whatever consentService holds at that moment; tokenCat5 may be null and is forwarded as
 * is.
 */
suspend fun vodTrailerPlaybackFetch(tokenCat5: String?, trailerId: Int) =
    RetrofitClient.authInstance
        .create(VodApi::class.java)
        .getVodTrailerPlaybackInfo(
            tokenCat5,
            trailerId,
            PlaybackInfoParam(
                consentString = VodRepository.consentService.getConsentString(),
                additionalConsent = VodRepository.consentService.additionalConsent
            )
        )
