package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.EpgApi

/**
 * Uses the plain client instance, not the authenticated one.
 */
class EpgTonightRequest : suspend () -> Any? {
    /**
     * Call the api to get the programs tonight and returns it.
     */
    override suspend operator fun invoke(): Any? = RetrofitClient.instance.create(EpgApi::class.java).getEpgTonight()
}
