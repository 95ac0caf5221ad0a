package net.soldenia.core.repository.model

/**
 * Every use case of OAuth2 login, with its login type identifier.
 */
public enum class OAuthLoginType(public val type: String) {
    /**
     * Constant names and identifier strings are independent, so renaming a constant keeps its
     * identifier.
     */
    EVLEVEL("freeoa"),

    FREE_MOBILE("freemobileoa"),

    OQEE_FOR_ALL("oqeeoa"),
    ;
}
