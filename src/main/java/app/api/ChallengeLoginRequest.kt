/*
 * Sends a ChallengeLoginBody to UserApi.challengeLogin through callLoginWithRescueInstance, where
 * challengeAuthRequest uses callLoginInstance; the result passes through unchanged.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.ChallengeLoginBody

suspend fun challengeLoginRequest(challengeLoginBody: ChallengeLoginBody) =
    RetrofitClient.callLoginWithRescueInstance
        .create(UserApi::class.java)
        .challengeLogin(challengeLoginBody)
