/*
 * Logs in by OAuth with an access token and the saved login kind mapped to an OAuth type. The
 * token comes from the constructor when one is given, and otherwise from shared preferences. A
 * missing token or kind raises MissingResourceException, which lets the caller move on to another
 * authentication. On success an analytics login event is sent and the Login is returned.
 */
package net.soldenia.core.services

import android.util.Log
import app.auth.login.LoginTypeKind
import java.util.MissingResourceException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.Login
import net.soldenia.core.repository.model.OAuthLoginType
import net.soldenia.core.services.player.googleanalytics.GAEventHelper

    class AccessTokenAuthentication(private val forcedAccessToken: String? = null) : Authentication {
        private companion object {
            const val TAG = "AccessTokenAuthenticate"
        }

        /**
         * A non-null forced token always wins, so the stored token is never read when one is
         * passed.
         */
        private fun getAccessToken(): String? {
            return if (forcedAccessToken == null) {
                SharedPrefService.readFreeAccessToken()
            } else {
                Log.d(TAG, "getAccessToken: using forced access token")
                forcedAccessToken
            }
        }

        override suspend fun login(canRetry: Boolean, canHandleAllApiException: Boolean): Login {
            val accessToken = getAccessToken() ?: throw MissingResourceException("accessToken", String::class.java.name, "")
            val loginType = LoginTypeService.getLoginType()
            // The when covers the three kinds plus null, so a new LoginTypeKind value needs a
            // branch here.
            val type = when (loginType) {
                LoginTypeKind.EVLEVEL ->
                    OAuthLoginType.EVLEVEL
                LoginTypeKind.FREE_MOBILE ->
                    OAuthLoginType.FREE_MOBILE
                LoginTypeKind.OQEE_FOR_ALL ->
                    OAuthLoginType.OQEE_FOR_ALL
                // No saved kind: as with no token, the next authentication is tried.
                null -> throw MissingResourceException("loginType", LoginTypeKind::class.java.name, "")
            }

            // The analytics event and the log run only after loginOAuth returns; any exception
            // from it skips them and propagates unchanged.
            return UserRepository.loginOAuth(canRetry, accessToken, type, canHandleAllApiException).also {
                GAEventHelper.onLoginEvent("oauth")
                Log.i(TAG, "Login by OAuth OK")
            }
        }
    }
