/*
 * Checks a pairing code through UserApi on the callLoginInstance client, suspending until
 * answered.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi

/**
 * UserApi is created again on every call; nothing is cached here.
 */
suspend fun pairingCheck(pairingCode: String) =
    RetrofitClient.callLoginInstance.create(UserApi::class.java).checkPairing(pairingCode)
