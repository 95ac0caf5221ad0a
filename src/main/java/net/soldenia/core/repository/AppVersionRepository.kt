package net.soldenia.core.repository

import android.util.Log
import app.config.AppConfig
import net.soldenia.core.repository.model.AppVersion
import net.soldenia.core.repository.model.AppVersions

object AppVersionRepository : BaseRepository() {

    suspend fun getMinAppVersions(): AppVersions? {
        Log.d("AppVersionRepository", "Request getMinAppVersions")

        val response = safeApiCall(
            { ApiClient.appVersionApi.getMinAppVersions() },
            "Error AppVersionApi getMinAppVersions()"
        )
        // Returns null when the call gives no body or the body reports success as false; otherwise
        // returns the result, which may itself be null.
        return when (val data = response?.data) {
            null -> null
            else -> {
                if (data.success) {
                    data.result
                } else {
                    null
                }
            }
        }
    }

    /** This platform's entry of the minimum versions, as [AppConfig.appVersionPicker] picks it. */
    suspend fun getAppVersion(): AppVersion? = AppConfig.appVersionPicker(getMinAppVersions()) as AppVersion?
}
