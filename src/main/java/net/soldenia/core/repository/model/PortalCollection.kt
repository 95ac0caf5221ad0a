package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A collection (or group) of replay programs in a portal: its entries and how many programs it
 * holds. Every field defaults to null.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class PortalCollection(
    val id: String? = null,
    val title: String? = null,
    @Json(name = "program_count") val programCount: Int? = null,
    @Json(name = "need_parental_code") val needCydaZa: Boolean? = null,
    val entries: List<PortalItem>? = null,
) : Parcelable
