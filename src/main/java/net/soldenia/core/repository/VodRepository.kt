/*
 * Wraps the VOD API calls for content, grids, groups, home pages, partner portals, search,
 * suggestions and trailer playback, each through safeApiCall with its own error message. Every
 * result is unwrapped from the response's data and then its result. Some methods return null when
 * anything is missing or success is false. The others throw ApiException when data or its result
 * is absent, then either filter on success or return the result as is. The home listing also drops
 * unknown collection types and entries from unknown providers.
 */
package net.soldenia.core.repository

import app.api.fetchVodHome
import app.api.VodSearchDefaultFetcher
import app.api.VodSearcher
import app.api.VodPortalSearcher
import app.api.vodContentLoad
import app.api.vodGridLoad
import app.api.vodContentWithKeyLoad
import app.api.fetchVodHomeAdult
import app.api.VodPartnerFetcher
import app.api.fetchVodGroup
import app.api.vodTrailerPlaybackFetch
import android.util.Log

import net.soldenia.core.repository.model.Grid
import net.soldenia.core.repository.model.Group
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.repository.model.ProviderType
import net.soldenia.core.repository.model.SearchResult
import net.soldenia.core.repository.model.VodCollection
import net.soldenia.core.repository.model.VodCollectionType
import net.soldenia.core.repository.model.VodItem
import net.soldenia.core.repository.model.VodPartnerResponse
import net.soldenia.core.services.ConsentService

object VodRepository : BaseRepository() {
    @JvmField
    val consentService = ConsentService

    /**
     * Returns null when the call yields no data, when success is false, or when there is no
     * result. It never throws for these cases.
     */
    suspend fun getVodContent(vodContentId: String): VodItem? {
        Log.d("VodRepository", "Request getVodContent")
        return safeApiCall(
            call = { vodContentLoad(vodContentId) },
            errorMessage = "Error VodRepository getVodContent($vodContentId)",
        )?.data?.takeIf { it.success }?.result
    }

    /**
     * Works like the single-key overload, but loads the item within the given portal id.
     */
    suspend fun getVodContent(portalId: String, vodContentId: String): VodItem? {
        Log.d("VodRepository", "Request getVodContent from portal")
        return safeApiCall(
            call = { vodContentWithKeyLoad(portalId, vodContentId) },
            errorMessage = "Error VodRepository getVodContent($portalId, $vodContentId)",
        )?.data?.takeIf { it.success }?.result
    }

    suspend fun getVodGrid(gridId: String): Grid? {
        val error = "Error VodRepository getVodGrid()"
        val data = safeApiCall(
            call = { vodGridLoad(gridId) },
            errorMessage = error,
        )?.data
        // A missing response or a missing result is treated as an error here, not as a null
        // return. A present result with success false still gives null on the next line.
        if (data?.result == null) {
            throw ApiException(data, error)
        }
        return data.takeIf { it.success }?.result?.grid
    }

    suspend fun getVodGroup(groupId: String): Group? {
        Log.d("VodRepository", "Request getVodGroup")
        val error = "Error VodRepository getVodGroup()"
        val data = safeApiCall(
            call = { fetchVodGroup(groupId) },
            errorMessage = error,
        )?.data
        if (data?.result == null) {
            throw ApiException(data, error)
        }
        return data.takeIf { it.success }?.result?.group
    }

    suspend fun getVodHome(): List<VodCollection>? {
        Log.d("VodRepository", "Request getVodHome")
        val fetchVodHome = ::fetchVodHome
        val error = "Error VodRepository getVodHome()"
        // Collections of type UNKNOWN are removed first, then each remaining collection has its
        // entries filtered.
        return safeApiCall(
            call = { fetchVodHome.invoke() },
            errorMessage = error,
        )?.data?.takeIf { it.success }?.result?.filter { it.type != VodCollectionType.UNKNOWN }?.map { col ->
            col.copy(entries = col.entries?.filter {
                // An entry is dropped only when its provider type is UNKNOWN. An entry with no
                // portal or no provider yields a null type, which is not UNKNOWN, so it is kept. A
                // null entries list stays null.
                it.portal?.provider?.type != ProviderType.UNKNOWN
            })
        }
    }

    suspend fun getVodHomeAdult(): List<VodItem>? {
        Log.d("VodRepository", "Request getVodHomeAdult")
        val error = "Error VodRepository getVodHomeAdult()"
        return safeApiCall(
            call = { fetchVodHomeAdult() },
            errorMessage = error,
        )?.data?.takeIf { it.success }?.result
    }

    suspend fun getVodPartnerPortal(portalId: String): VodPartnerResponse? {
        Log.d("VodRepository", "Request getVodHomePartner")
        val error = "Error VodRepository getVodHomePartner()"
        val data = safeApiCall(
            call = { VodPartnerFetcher(portalId) },
            errorMessage = error,
        )?.data
        if (data?.result == null) {
            throw ApiException(data, error)
        }
        // The success check comes after the null check, so a response with a result but success
        // false yields null rather than an exception.
        return data.takeIf { it.success }?.result
    }

    @Throws(ApiException::class)
    suspend fun getVodPortalSearch(portalId: String, query: String): List<SearchResult>? {
        val error = "Error UserRepository getVodPortalSearch($portalId)"
        val data = safeApiCall(
            call = { VodPortalSearcher(portalId, query) },
            errorMessage = error,
        )?.data
        if (data?.result == null) {
            throw ApiException(data, error)
        }
        // The success flag is not consulted here: any non-null result is returned, even from an
        // unsuccessful response.
        return data.result
    }

    @Throws(ApiException::class)
    suspend fun getVodSearch(key: String): List<SearchResult>? {
        val error = "Error UserRepository getVodSearch($key)"
        val data = safeApiCall(
            call = { VodSearcher(key) },
            errorMessage = error,
        )?.data
        if (data?.result == null) {
            throw ApiException(data, error)
        }
        return data.result
    }

    @Throws(ApiException::class)
    suspend fun getVodSuggestions(): List<SearchResult>? {
        val error = "Error UserRepository getVodSuggestions()"
        val data = safeApiCall(
            call = { VodSearchDefaultFetcher() },
            errorMessage = error,
        )?.data
        if (data?.result == null) {
            throw ApiException(data, error)
        }
        return data.result
    }

    /**
     * tokenCat5 defaults to null and is passed before the trailer id. As with search, success is
     * not checked, and only a missing result throws.
     */
    suspend fun getVodTrailerPlaybackInfo(trailerId: Int, tokenCat5: String? = null): PlaybackInfo? {
        val error = "Error UserRepository getVodTrailerPlaybackInfo()"
        val data = safeApiCall(
            call = { vodTrailerPlaybackFetch(tokenCat5, trailerId) },
            errorMessage = error,
        )?.data
        if (data?.result == null) {
            throw ApiException(data, error)
        }
        return data.result
    }
}
