package app.api

import model.LoginConfig
import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.ApiOauthPlatformType
import net.soldenia.core.repository.model.ApiOauthUrlRequestBody

/**
 * Only linkedAccount from loginConfig and the platform value of platformType are sent, through the
 * login client.
 */
class OauthUrlRequest(private val loginConfig: LoginConfig, private val platformType: ApiOauthPlatformType) : suspend () -> Any? {
    /**
     * Get oauth url according to the given [loginConfig] and [platformType].
     */
    override suspend operator fun invoke(): Any? =
        RetrofitClient.callLoginInstance.create(UserApi::class.java).getOauthUrl(
                ApiOauthUrlRequestBody(loginConfig.linkedAccount, platformType.platform)
        )
}
