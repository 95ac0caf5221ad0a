/*
 * Sends the statData string as given to StatApi.callStat through RetrofitClient.authInstance.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.StatApi

suspend fun statCall(statData: String) =
    RetrofitClient.authInstance
        .create(StatApi::class.java)
        .callStat(statData)
