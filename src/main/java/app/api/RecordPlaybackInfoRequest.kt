/*
 * Requests playback info for a record, sending the account and media ids with a PlaybackInfoParam
 * that also carries the current consent string and additional consent from
 * UserRepository.consentService.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.PlaybackInfoParam
import net.soldenia.core.repository.model.PlaybackPlatform

/**
 * deviceId goes into the param as sessionToken, and the nullable arguments are passed on as they
 * are, null included.
 */
suspend fun recordPlaybackInfoRequest(
    accountId: String?,
    mediaId: String,
    deviceId: String?,
    playbackPlatform: PlaybackPlatform?
) =
    RetrofitClient.authInstance.create(UserApi::class.java).getRecordPlaybackInfo(
        accountId,
        mediaId,
        PlaybackInfoParam(
            sessionToken = deviceId,
            playbackPlatform = playbackPlatform,
            consentString = UserRepository.consentService.getConsentString(),
            additionalConsent = UserRepository.consentService.additionalConsent
        )
    )
