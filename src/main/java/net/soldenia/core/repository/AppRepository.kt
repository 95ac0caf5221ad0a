/*
 * Fetches the app tiles from the API and returns their list, or null when the call yields no data,
 * reports no success, or carries no result.
 */
package net.soldenia.core.repository

import android.util.Log
import net.soldenia.core.repository.api.AppApi
import net.soldenia.core.repository.model.AppTile
import net.soldenia.core.repository.model.AppTileResponse

object AppRepository : BaseRepository() {

    suspend fun getApp(): List<AppTile>? {
        Log.d("AppRepository", "Request getAppTiles")
        val response = safeApiCall(
            { RetrofitClient.instance.create(AppApi::class.java).getAppTiles() },
            "Error AppRepository getAppTiles()"
        )?.data?.takeIf { it.success }
        // A null result returns null from the function instead of an empty list.
        val result = response?.result as AppTileResponse? ?: return null
        return result.apps
    }
}
