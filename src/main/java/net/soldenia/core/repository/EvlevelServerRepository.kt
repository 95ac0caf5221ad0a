package net.soldenia.core.repository

import app.api.EvlevelApiVersionRequest

object EvlevelServerRepository : BaseRepository() {
    suspend fun isReachable(): Boolean {
        val apiVersionDto = safeApiCall(
            call = { EvlevelApiVersionRequest()() },
            errorMessage = "Error EvlevelServerRepository getEvlevelApiVersion()",
        )
        // Failed calls and empty payloads both count as unreachable.
        return apiVersionDto?.data != null
    }
}
