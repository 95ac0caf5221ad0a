package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi

/**
 * Uses the same client as cydaZaCheck and returns the raw untyped response.
 */
suspend fun purchaseCodeCheck2() =
    RetrofitClient.authRightsInstance
        .create(UserApi::class.java)
        .hasPurchaseCode()
