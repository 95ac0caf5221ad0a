/*
 * Submits a password change through UserApi on the authInstance client.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.ChangeUserPasswordBody

/**
 * The body is built positionally, current password first, so swapping the arguments swaps their
 * roles.
 */
suspend fun passwordChange(currentPassword: String, newPassword: String) =
    RetrofitClient.authInstance.create(UserApi::class.java).changeUserPassword(
        ChangeUserPasswordBody(
            currentPassword, newPassword
        )
    )
