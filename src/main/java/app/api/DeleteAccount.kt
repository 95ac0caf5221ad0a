/*
 * Deletes the account via UserApi on RetrofitClient.authInstance, returning the call's result.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi

suspend fun deleteAccount() =
    RetrofitClient.authInstance.create(UserApi::class.java).deleteAccount()
