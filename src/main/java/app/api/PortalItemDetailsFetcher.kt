/*
 * Fetches the details of one portal item by its id through ReplayApi on RetrofitClient.instance.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.ReplayApi

object PortalItemDetailsFetcher {
    suspend operator fun invoke(itemId: String) =
        RetrofitClient.instance.create(ReplayApi::class.java).getPortalItemDetails(itemId)
}
