package net.soldenia.core.services

import android.util.Log
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.Login

/**
 * Logs in by the network the device is on: the server recognises the subscriber's IP address.
 */
class IpAuthentication : Authentication {
    override suspend fun login(canRetry: Boolean, canHandleAllApiException: Boolean): Login =
        UserRepository.loginByIp(canRetry, canHandleAllApiException).also {
            Log.i("IpAuthentication", "Login by IP OK")
        }
}
