/*
 * Asks UserApi to send a password reset email, with the address wrapped in ResetPasswordBody, on
 * authInstance.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.ResetPasswordBody

suspend fun resetPasswordRequest(email: String) =
    RetrofitClient.authInstance.create(UserApi::class.java)
        .sendResetPasswordEmail(ResetPasswordBody(email))
