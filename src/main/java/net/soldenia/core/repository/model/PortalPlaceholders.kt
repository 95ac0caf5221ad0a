package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/** Pictures a portal shows in place of an item's missing ones. */
@JsonClass(generateAdapter = true)
@Parcelize
data class PortalPlaceholders(
    val wide: String? = null,
    val landscape: String? = null,
    val portrait: String? = null,
) : Parcelable
