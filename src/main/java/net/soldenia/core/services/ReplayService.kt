/*
 * Every function forwards its arguments to one ReplayApi call and returns that call's result;
 * nothing is cached or retried here, and exceptions reach the caller.
 */
package net.soldenia.core.services

import net.soldenia.core.repository.ReplayRepository
import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.ReplayApi
import net.soldenia.core.repository.model.PlaybackInfoParam
import net.soldenia.core.repository.model.PlaybackPlatform

/**
 * The replay API calls. Catalogue reads go through the public client; the playback info, which
 * needs the rights token, through authRightsInstance and carries the user's consent strings.
 */
object ReplayService {
    /**
     * Both proxies are created on first use by a synchronized lazy, so concurrent first calls
     * share one instance.
     */
    private val api: ReplayApi by lazy { RetrofitClient.instance.create(ReplayApi::class.java) }
    private val rightsApi: ReplayApi by lazy { RetrofitClient.authRightsInstance.create(ReplayApi::class.java) }

    suspend fun getHomeTiles(homeId: String) = api.getHome(homeId)

    suspend fun getPortalCollection(collectionId: String) = api.getPortalCollection(collectionId)

    suspend fun getPortalContent(portalId: String) = api.getPortalContent(portalId)

    /**
     * Program details come from the portal item details endpoint.
     */
    suspend fun getReplayProgramDetails(programId: String) = api.getPortalItemDetails(programId)

    suspend fun getReplaySearch(portalId: String, key: String) = api.getReplaySearch(portalId, key)

    /**
     * The consent values are read again at each call, so a changed consent goes with the next
     * playback request; tokenCat5 and programId are passed apart from the PlaybackInfoParam.
     */
    suspend fun getReplayPlaybackInfo(
        tokenCat5: String?,
        programId: String,
        collectionId: String?,
        sessionToken: String?,
        playbackPlatform: PlaybackPlatform,
    ) = rightsApi.getProgramPlaybackInfo(
        tokenCat5,
        programId,
        PlaybackInfoParam(
            collectionId = collectionId,
            sessionToken = sessionToken,
            playbackPlatform = playbackPlatform,
            consentString = ReplayRepository.consentService.getConsentString(),
            additionalConsent = ReplayRepository.consentService.additionalConsent,
        )
    )
}
