package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A partner's VOD portal: its rows and its provider. The API gives [providerId]; [provider] is
 * filled in from the service plan (resolvePartnerResponse); [splashscreen], when given, shows before the portal.
 */
@JsonClass(generateAdapter = true)
data class VodPartnerResponse(
    val lines: List<VodCollection>? = null,
    @Json(name = "provider_id") val providerId: String? = null,
    val provider: Provider? = null,
    val splashscreen: SplashscreenData? = null,
)
