/*
 * Submits the given Profile to UserApi.createProfile using RetrofitClient.authNoProfileInstance
 * rather than authInstance.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.Profile

suspend fun createProfile(profile: Profile) =
        RetrofitClient.authNoProfileInstance.create(UserApi::class.java).createProfile(profile)
