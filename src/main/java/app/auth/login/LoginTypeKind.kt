package app.auth.login

import net.soldenia.core.repository.model.OAuthLoginType

/**
 * The kind of account the user signed in with, through an identity provider. [key] is what the
 * preferences store and what the pairing answer names as its provider: the OAuth login type's
 * identifier.
 */
enum class LoginTypeKind(private val oAuthLoginType: OAuthLoginType) {
    EVLEVEL(OAuthLoginType.EVLEVEL),
    FREE_MOBILE(OAuthLoginType.FREE_MOBILE),
    OQEE_FOR_ALL(OAuthLoginType.OQEE_FOR_ALL),
    ;

    val key: String get() = oAuthLoginType.type

    companion object {
        /** The kind stored under [key], or null for none or an unknown key. */
        @JvmStatic
        fun findByKey(key: String?): LoginTypeKind? = entries.find { it.key == key }

        /** The kind of the identity provider a pairing answer names, or null when unknown. */
        @JvmStatic
        fun fromProvider(provider: String?): LoginTypeKind? = findByKey(provider)
    }
}
