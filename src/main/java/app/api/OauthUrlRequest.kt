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
class OauthUrlRequest(private val loginConfig: LoginConfig, private val platformType: ApiOauthPlatformType) {
    /**
     * Get oauth url according to the given [loginConfig] and [platformType].
     */
    suspend operator fun invoke() =
        RetrofitClient.callLoginInstance.create(UserApi::class.java).getOauthUrl(
                ApiOauthUrlRequestBody(loginConfig.linkedAccount, platformType.platform)
        )
}
