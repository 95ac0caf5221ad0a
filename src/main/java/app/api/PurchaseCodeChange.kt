/*
 * Forwards a caller-built ChangePurchaseCodeBody unchanged to UserApi on the authInstance client.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.ChangePurchaseCodeBody

suspend fun purchaseCodeChange(body: ChangePurchaseCodeBody) =
    RetrofitClient.authInstance.create(UserApi::class.java).changePurchaseCode(body)
