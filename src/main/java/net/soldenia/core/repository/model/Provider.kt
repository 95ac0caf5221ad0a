package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A VOD provider of the service plan: its service name, logos for dark and light backgrounds and
 * its terms of use. Every field defaults to null.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Provider(
    val id: String? = null,
    val name: String? = null,
    val type: ProviderType? = null,
    @Json(name = "service_name") val serviceName: String? = null,
    @Json(name = "logo_dark") val logoDark: String? = null,
    @Json(name = "logo_light") val logoLight: String? = null,
    @Json(name = "cgu_url") val cguUrl: String? = null,
    /** The partner portal that opens this provider's catalogue. */
    @Json(name = "portal_id") val portalId: String? = null,
    @Json(name = "need_parental_code") val needCydaZa: Boolean? = null,
) : Parcelable
