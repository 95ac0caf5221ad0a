/*
 * Sends a whole UserInfos object, unchanged, to updateUserInfos on UserApi through the
 * authInstance client.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.account.UserInfos

suspend fun userInfosUpdate(userInfos: UserInfos) =
    RetrofitClient.authInstance.create(UserApi::class.java).updateUserInfos(userInfos)
