/*
 * Fetches one VOD partner by its id through VodApi on RetrofitClient.instance.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.VodApi

object VodPartnerFetcher {
    suspend operator fun invoke(partnerId: String) =
        RetrofitClient.instance.create(VodApi::class.java).getVodPartner(partnerId)
}
