/*
 * Fetches user infos through UserApi on RetrofitClient.authInstance; the call takes no arguments.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi

object UserInfosFetcher {
    suspend operator fun invoke() =
        RetrofitClient.authInstance.create(UserApi::class.java).getUserInfos()
}
