/*
 * Places a VOD order through the authInstance client, packing asset, variant and quantity
 * positionally into a VodOrderParam.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.VodOrderParam

suspend fun purchaseVod(assetId: String, variantId: String, qty: Int) =
    RetrofitClient.authInstance.create(UserApi::class.java).purchaseVod(
        VodOrderParam(assetId, variantId, qty)
    )
