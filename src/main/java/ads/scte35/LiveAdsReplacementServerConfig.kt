/*
 * Holds the live ad-replacement server settings: consent flag, consent strings and request
 * headers. The primary constructor is private, so outside callers use the public one, which fills
 * url with the built-in endpoint. All five values take part in equality.
 */
package ads.scte35

data class LiveAdsReplacementServerConfig private constructor(
    val url: String,
    val hasExpectedUserConsentPurposes: Boolean,
    val userConsentString: String?,
    val userAdditionalConsentString: String?,
    val requestHeaders: Map<String, String>,
) {
    constructor(
        hasExpectedUserConsentPurposes: Boolean,
        userConsentString: String?,
        userAdditionalConsentString: String?,
        requestHeaders: Map<String, String>,
    ) : this(
        "https://live-ads.tv-service.example/",
        hasExpectedUserConsentPurposes,
        userConsentString,
        userAdditionalConsentString,
        requestHeaders,
    )
}
