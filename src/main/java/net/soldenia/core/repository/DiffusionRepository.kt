package net.soldenia.core.repository

import android.util.Log
import net.soldenia.core.repository.model.LiveItem

object DiffusionRepository : BaseRepository() {

    suspend fun getDiffusionDetails(diffusionId: String): LiveItem? {
        Log.d("DiffusionRepository", "Request DiffusionDetails for id $diffusionId")

        val response = safeApiCall(
            { ApiClient.diffusionApi.getDiffusionDetails(diffusionId) },
            "Error DiffusionRepository getDiffusionDetails()"
        )
        // Null when there is no body or success is false; otherwise the result, which may itself
        // be null.
        return when (val data = response?.data) {
            null -> null
            else -> if (data.success) {
                data.result
            } else {
                null
            }
        }
    }
}
