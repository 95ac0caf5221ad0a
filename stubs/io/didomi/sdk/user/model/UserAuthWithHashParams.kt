// Stand-in for the consent SDK's (io.didomi.sdk) hashed user authentication parameters.
package io.didomi.sdk.user.model

class UserAuthWithHashParams(
    val id: String,
    val algorithm: String,
    val secretId: String,
    val digest: String,
    val salt: String?,
)
