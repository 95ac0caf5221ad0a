package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.EvlevelServerApi

/**
 * Uses the Evlevel server client rather than the authenticated one.
 */
class EvlevelApiVersionRequest {
    /**
     * Get evlevel api version.
     */
    suspend operator fun invoke() =
        RetrofitClient.evlevelServerInstance.create(EvlevelServerApi::class.java).getEvlevelApiVersion()
}
