/*
 * Creates a pairing via UserApi using RetrofitClient.callLoginInstance.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi

suspend fun createPairing() =
        RetrofitClient.callLoginInstance.create(UserApi::class.java).createPairing()
