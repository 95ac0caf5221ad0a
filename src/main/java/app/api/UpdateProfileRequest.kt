/*
 * Sends the whole Profile to UserApi.updateProfile under the given profile id on authInstance and
 * returns its result.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.Profile

suspend fun updateProfileRequest(profileId: String, profile: Profile) =
    RetrofitClient.authInstance.create(UserApi::class.java).updateProfile(profileId, profile)
