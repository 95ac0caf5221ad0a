/*
 * Deletes one profile by its id through UserApi, built on RetrofitClient.authInstance, and returns
 * whatever deleteProfile returns.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi

object ProfileDeleter {
    suspend operator fun invoke(profileId: String) = RetrofitClient.authInstance.create(UserApi::class.java).deleteProfile(profileId)
}
