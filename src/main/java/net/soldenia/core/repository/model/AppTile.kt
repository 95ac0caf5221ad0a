package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

// For Moshi serializer
@JsonClass(generateAdapter = true)
@Parcelize
data class AppTile(
    val id: String? = null,
    val pictures: PortalPictures? = null,
    @Json(name = "external_links") val externalLinks: DeepLink? = null,
) : Parcelable
