package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.VodOrderParam

/**
 * count goes into VodOrderParam. The purchase is sent without a code, through the authenticated
 * client.
 */
class VodPurchaseRequest(private val vodId: String, private val price: Int) {
    /**
     * Call the api to purchase a VOD without code and returns the response.
     */
    suspend operator fun invoke() =
            RetrofitClient.authInstance.create(UserApi::class.java).purchaseVodNoCode(VodOrderParam(vodId, price = price))
}
