/*
 * Sends a ChallengeBody to UserApi.challengeAuth through RetrofitClient.callLoginInstance and
 * returns that call's result unchanged.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.ChallengeBody

suspend fun challengeAuthRequest(challengeBody: ChallengeBody) =
    RetrofitClient.callLoginInstance.create(UserApi::class.java).challengeAuth(challengeBody)
