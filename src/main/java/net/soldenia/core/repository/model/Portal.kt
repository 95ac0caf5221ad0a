package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A replay or VOD portal: its pictures, placeholders, access type and categories, the channel it
 * belongs to and its provider. The API gives [providerId]; [provider] is filled in from the
 * service plan (resolvePortalProvider). Every field defaults to null.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Portal(
    val id: String? = null,
    val name: String? = null,
    val pictures: PortalPictures? = null,
    val placeholders: PortalPlaceholders? = null,
    @Json(name = "access_type") val accessType: PortalAccessType? = null,
    val categories: List<PortalCategory>? = null,
    @Json(name = "channel_id") val channelId: String? = null,
    @Json(name = "provider_id") val providerId: String? = null,
    val provider: Provider? = null,
) : Parcelable
