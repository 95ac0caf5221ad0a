package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.EpgApi

/**
 * Uses the plain client instance, not the authenticated one.
 */
class EpgTonightRequest {
    /**
     * Call the api to get the programs tonight and returns it.
     */
    suspend operator fun invoke() = RetrofitClient.instance.create(EpgApi::class.java).getEpgTonight()
}
