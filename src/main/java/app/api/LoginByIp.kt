/*
 * Calls loginOAuth with the fixed LoginBody.byIp, so it takes no credentials, through
 * RetrofitClient.callLoginWithRescueInstance.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.LoginBody

suspend fun loginByIp() =
    RetrofitClient.callLoginWithRescueInstance
        .create(UserApi::class.java)
        .loginOAuth(LoginBody.byIp)
