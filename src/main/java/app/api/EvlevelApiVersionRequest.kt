package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.EvlevelServerApi

/**
 * Uses the Evlevel server client rather than the authenticated one.
 */
class EvlevelApiVersionRequest : suspend () -> Any? {
    /**
     * Get evlevel api version.
     */
    override suspend operator fun invoke(): Any? =
        RetrofitClient.evlevelServerInstance.create(EvlevelServerApi::class.java).getEvlevelApiVersion()
}
