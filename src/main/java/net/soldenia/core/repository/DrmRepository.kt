package net.soldenia.core.repository

import net.soldenia.core.repository.model.free.DrmBody
import net.soldenia.core.repository.model.free.OqeeDrmResponse

/**
 * Repository for DRM stuff.
 */
object DrmRepository : BaseRepository() {

    suspend fun getLiveLicense(
        url: String,
        body: DrmBody,
        token5: String,
        tokenPromo: String? = null
    ): OqeeDrmResponse? {
        val errorMessage = "Error DrmRepository getLiveLicense()"
        val response = safeApiCall(
            { ApiClient.drmApi.getLiveLicense(url, body, token5, tokenPromo) },
            errorMessage, canRetry = true
        )
        val data = response?.data
        // Failure is thrown here rather than returned as null. The exception carries the body,
        // which is null when no response arrived.
        if (data == null || !data.success) {
            throw ApiException(data, errorMessage)
        }
        return data.result
    }

}
