package net.soldenia.core.services

/**
 * The consent notices, one for each app variant on TV and on mobile. The ids are set in the consent
 * SDK's console and were not part of the sources, so they stay placeholders, as the API key does.
 */
enum class Notice(val id: String) {
    OQEE_TV("YOUR_TV_NOTICE_ID"),
    OQEE_FOR_ALL_TV("YOUR_FOR_ALL_TV_NOTICE_ID"),
    OQEE_MOBILE("YOUR_MOBILE_NOTICE_ID"),
    OQEE_FOR_ALL_MOBILE("YOUR_FOR_ALL_MOBILE_NOTICE_ID"),
}
