package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/** The portal a replay program belongs to, the portal's channel and its pictures (logo). */
@JsonClass(generateAdapter = true)
@Parcelize
data class PreviewPortal(
    val id: String? = null,
    @Json(name = "channel_id") val channelId: String? = null,
    val pictures: PortalPictures? = null,
) : Parcelable
