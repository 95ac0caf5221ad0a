/*
 * Login request body: oAuth pairs a token with the given type's string, while byIp sends no token
 * and type "ip".
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LoginBody(
    val token: String?,
    val type: String
) {
    companion object {
        fun oAuth(token: String, type: OAuthLoginType): LoginBody = LoginBody(token, type.type)
        val byIp: LoginBody = LoginBody(null, "ip")
    }
}
