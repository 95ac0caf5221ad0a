package net.soldenia.core.repository

object EvlevelServerRepository : BaseRepository() {
    suspend fun isReachable(): Boolean {
        val apiVersionDto = safeApiCall(
            apiCall = { getEvlevelApiVersion() },
            errorMessage = "Error EvlevelServerRepository getEvlevelApiVersion()",
            reportError = false,
        )
        // Failed calls and empty payloads both count as unreachable; failures are not reported.
        return apiVersionDto?.data != null
    }
}
