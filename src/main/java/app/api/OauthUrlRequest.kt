package app.api

import app.auth.login.LoginTypeKind
import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.ApiOauthPlatformType
import net.soldenia.core.repository.model.ApiOauthUrlRequestBody

/**
 * Only the provider key of the login type and the platform value of platformType are sent,
 * through the login client.
 */
class OauthUrlRequest(private val loginConfig: LoginTypeKind, private val platformType: ApiOauthPlatformType) {
    /**
     * Get oauth url according to the given [loginConfig] and [platformType].
     */
    suspend operator fun invoke() =
        RetrofitClient.callLoginInstance.create(UserApi::class.java).getOauthUrl(
                ApiOauthUrlRequestBody(loginConfig.key, platformType.platform)
        )
}
