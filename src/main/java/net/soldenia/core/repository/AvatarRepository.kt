package net.soldenia.core.repository

import android.util.Log
import net.soldenia.core.repository.model.AvatarResponse

object AvatarRepository : BaseRepository() {

    const val UNKNOWN_KEY = "unknown"

    suspend fun getAvatars(): AvatarResponse? {
        Log.d("AvatarRepository", "Request getAvatars")

        val response = safeApiCall({ ApiClient.avatarApi.getAvatars() }, "Error AvatarApi getAvatars()")
        // Null when there is no body or success is false; otherwise the result, which may itself
        // be null.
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

}
