/*
 * Wraps a single purchase code in a CheckPurchaseCodeBody and checks it through UserApi on the
 * authInstance client.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.CheckPurchaseCodeBody

suspend fun purchaseCodeCheck(code: String) =
    RetrofitClient.authInstance.create(UserApi::class.java).checkPurchaseCode(
        CheckPurchaseCodeBody(code)
    )
