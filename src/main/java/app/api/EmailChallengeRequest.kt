/*
 * Sends the email address to the login Retrofit client's account-validation challenge endpoint,
 * building a new UserApi service on every invocation.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.EmailChallengeBody

class EmailChallengeRequest(private val email:String) {
    suspend operator fun invoke() =
        RetrofitClient.callLoginInstance.create(UserApi::class.java)
            .challengeEmailAccountValidation(EmailChallengeBody(email))
}
