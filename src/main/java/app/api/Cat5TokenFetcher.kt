/*
 * Wraps the expired token in a TokenCat5Param and sends it through UserApi on
 * RetrofitClient.authInstance to get a Cat5 token.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.TokenCat5Param

object Cat5TokenFetcher {
    suspend operator fun invoke(expiredToken: String) =
        RetrofitClient.authInstance.create(UserApi::class.java).getTokenCat5(TokenCat5Param(expiredToken))
}
