/*
 * Fetches page data for collections, contents, diffusions, records, replays and VOD items, each
 * through safeApiCall wrapped around one request function. Methods returning MultiPage throw
 * ApiException when no result comes back, passing it the response data and the error text. Methods
 * returning PageContent? return null instead, and also treat a response whose success flag is
 * false as having no result.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.model.page.MultiPage
import net.soldenia.core.repository.model.page.PageContent
import app.api.collectionDetailsRequest
import app.api.contentDetailsRequest
import app.api.diffusionDetailsRequest
import app.api.recordDetailsRequest
import app.api.replayCollectionLoad
import app.api.replayLoad
import app.api.vodDetailsLoad
import app.api.vodDetailsWithKeyLoad

object PageRepository : BaseRepository() {
    @Throws(ApiException::class)
    suspend fun getCollectionDetails(collectionId: String): MultiPage {
        val error = "Error PageRepository getCollectionDetails($collectionId)"
        // The same error text goes to safeApiCall and to the ApiException. data may be null here,
        // and the exception is then built with null data.
        val data = safeApiCall({ collectionDetailsRequest(collectionId) }, error)?.data
        return data?.result ?: throw ApiException(data, error)
    }

    /**
     * The success flag is not checked here; only the presence of result decides between returning
     * and throwing.
     */
    @Throws(ApiException::class)
    suspend fun getContentDetails(contentId: String): MultiPage {
        val error = "Error PageRepository getContentDetails($contentId)"
        val data = safeApiCall({ contentDetailsRequest(contentId) }, error)?.data
        return data?.result ?: throw ApiException(data, error)
    }

    /**
     * takeIf drops responses whose success flag is false, so a failed call and an unsuccessful
     * response both yield null.
     */
    suspend fun getDiffusionDetails(diffusionId: String): PageContent? =
        safeApiCall({ diffusionDetailsRequest(diffusionId) }, "Error PageRepository getDiffusionDetails($diffusionId)")
            ?.data?.takeIf { it.success }?.result

    suspend fun getRecordDetails(npvrRecordId: String): PageContent? {
        val response = safeApiCall(
            { recordDetailsRequest(npvrRecordId) },
            "Error PageRepository getRecordDetails($npvrRecordId)"
        )
            ?.data?.takeIf { it.success }?.result
        return response
    }

    @Throws(ApiException::class)
    suspend fun getReplayCollectionDetails(replayCollectionId: String): MultiPage {
        val error = "Error PageRepository getReplayCollectionDetails($replayCollectionId)"
        val data = safeApiCall({ replayCollectionLoad(replayCollectionId) }, error)?.data
        return data?.result ?: throw ApiException(data, error)
    }

    suspend fun getReplayDetails(replayProgramId: String): PageContent? =
        safeApiCall(
            { replayLoad(replayProgramId) },
            "Error PageRepository getReplayDetails($replayProgramId)"
        )
            ?.data?.takeIf { it.success }?.result

    /**
     * A non-null portalId selects the keyed request; with portalId null, only vodContentId is
     * sent. The error text includes both, so a null portalId appears as "null".
     */
    suspend fun getVodDetails(portalId: String?, vodContentId: String): PageContent? {
        return safeApiCall(
            { if (portalId != null) vodDetailsWithKeyLoad(portalId, vodContentId) else vodDetailsLoad(vodContentId) },
            "Error PageRepository getVodDetails($portalId, $vodContentId)"
        )
            ?.data?.takeIf { it.success }?.result
    }
}
