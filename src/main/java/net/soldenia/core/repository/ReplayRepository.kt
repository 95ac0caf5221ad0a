/*
 * Loads replay data from ReplayService: home tiles, portal collections and contents, playback
 * info, program details and search results. Each call goes through safeApiCall with an error
 * message that names the method and, for most methods, its arguments. The first three methods
 * return null when the call or its data is null or the response's success flag is false. The last
 * three throw ApiException instead, carrying the response data, which may be null, when no result
 * comes back.
 */
package net.soldenia.core.repository

import android.util.Log

import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.repository.model.PlaybackPlatform
import net.soldenia.core.repository.model.Portal
import net.soldenia.core.repository.model.PortalItem
import net.soldenia.core.repository.model.PortalResponse
import net.soldenia.core.repository.model.ReplayHomeItem
import net.soldenia.core.services.ConsentService
import net.soldenia.core.services.ReplayService

object ReplayRepository : BaseRepository() {
    private const val MAIN_HOME_ID = "main"

    @JvmField
    val consentService = ConsentService

    suspend fun getHomeTiles(homeId: String? = null): List<ReplayHomeItem>? {
        // A null homeId falls back to the "main" home.
        val id = homeId ?: MAIN_HOME_ID
        Log.d("ReplayRepository", "Request getTiles")
        // A response with success false yields null, the same as a failed call, so callers cannot
        // tell the two apart.
        return safeApiCall({ ReplayService.getHomeTiles(id) }, "Error ReplayRepository getTiles()")
            ?.data
            ?.takeIf { it.success }
            ?.result
    }

    suspend fun getPortalCollection(collectionId: String): PortalResponse? {
        Log.d("ReplayRepository", "Request getPortalCollection collectionId = $collectionId")
        val errorMsg = "Error ReplayRepository getPortalCollection($collectionId)"
        return safeApiCall({ ReplayService.getPortalCollection(collectionId) }, errorMsg)
            ?.data
            ?.takeIf { it.success }
            ?.result
    }

    suspend fun getPortalContent(portalId: String): Portal? {
        Log.d("ReplayRepository", "Request getPortalContent portalId = $portalId")
        val errorMsg = "Error ReplayRepository getPortalContent($portalId)"
        return safeApiCall({ ReplayService.getPortalContent(portalId) }, errorMsg)
            ?.data
            ?.takeIf { it.success }
            ?.result
    }

    suspend fun getReplayPlaybackInfo(
        programId: String,
        collectionId: String? = null,
        tokenCat5: String?,
        sessionToken: String?,
        playbackPlatform: PlaybackPlatform
    ): PlaybackInfo {
        // Only programId and the platform are logged; the tokens are kept out of the log.
        Log.d(
            "ReplayRepository",
            "Request getReplayPlaybackInfo programId = $programId, playbackPlatform = $playbackPlatform"
        )
        val errorMsg = "Error ReplayRepository getReplayPlaybackInfo()"
        val data = safeApiCall(
            {
                // The argument order differs from this method's parameters: tokenCat5 comes first,
                // and both tokens are passed on even when null.
                ReplayService.getReplayPlaybackInfo(
                    tokenCat5,
                    programId,
                    collectionId,
                    sessionToken,
                    playbackPlatform
                )
            },
            errorMsg
        )?.data
        // There is no success check here, so any non-null result is returned whatever the success
        // flag says.
        return data?.result ?: throw ApiException(data, errorMsg)
    }

    suspend fun getReplayProgramDetails(programId: String): PortalItem {
        val errorMsg = "Error ReplayRepository getReplayProgramDetails"
        val data = safeApiCall({ ReplayService.getReplayProgramDetails(programId) }, errorMsg)?.data
        return data?.result ?: throw ApiException(data, errorMsg)
    }

    suspend fun getReplaySearch(portalId: String, key: String): List<PortalItem> {
        val errorMsg = "Error ReplayRepository getReplaySearch($portalId, $key)"
        val data = safeApiCall({ ReplayService.getReplaySearch(portalId, key) }, errorMsg)?.data
        return data?.result ?: throw ApiException(data, errorMsg)
    }
}
