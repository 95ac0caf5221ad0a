package net.soldenia.core.repository.model

/**
 * The platform identifiers used in OAuth requests
 * @property platform the platform name sent to the API
 */
enum class ApiOauthPlatformType(val platform: String) {
    /**
     * The mobile app context
     */
    MOBILE("androidmobile"),

    /**
     * The TV app context
     */
    TV("androidtv_store"),
}
