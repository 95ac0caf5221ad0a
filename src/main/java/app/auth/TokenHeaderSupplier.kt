/*
 * Returns a value chosen by kind: for 0 a Result holding the rights-token header pair, refreshing
 * the token first when it is missing or expired; for 1 a map with a bearer Authorization header;
 * otherwise the rights token's ifc value.
 */
package app.auth

import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.TokenService

class TokenHeaderSupplier(
    private val tokenService: TokenService,
    private val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
        0 -> {
            val rightsToken = tokenService.rightsToken
            var value = rightsToken.value
            // Refresh the rights token when it is missing or expired
            if (value == null || rightsToken.isExpired()) {
                // A failed refresh is returned as a failure instead of thrown, so callers receive
                // a Result in both error cases.
                try {
                    rightsToken.refresh(false)
                } catch (e: ApiException) {
                    return Result.failure<Pair<String, String>>(e)
                }
                value = rightsToken.value
            }
            if (value == null) {
                Result.failure<Pair<String, String>>(Exception("Rights token value is null"))
            } else {
                Result.success(Pair("X-Fbx-Rights-Token", value))
            }
        }
        1 -> mapOf("Authorization" to "Bearer " + tokenService.oqeeAuthToken.value)
        else -> tokenService.rightsToken.ifc
        }
    }
}
