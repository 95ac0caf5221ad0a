/*
 * Builds a LoginBody from login and loginType with LoginBody.oAuth and sends it to loginOAuth on
 * the same callLoginWithRescueInstance client that loginByIp uses.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.LoginBody
import net.soldenia.core.repository.model.OAuthLoginType

suspend fun oAuthLogin(login: String, loginType: OAuthLoginType) =
    RetrofitClient.callLoginWithRescueInstance
        .create(UserApi::class.java)
        .loginOAuth(LoginBody.oAuth(login, loginType))
