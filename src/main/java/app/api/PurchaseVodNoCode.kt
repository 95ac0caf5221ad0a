package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.VodOrderParam

/**
 * Same order as purchaseVod, without a purchase code.
 */
suspend fun purchaseVodNoCode(offerId: String, price: Int) =
    RetrofitClient.authInstance.create(UserApi::class.java).purchaseVodNoCode(
        VodOrderParam(offerId = offerId, price = price)
    )
