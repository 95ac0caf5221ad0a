package net.soldenia.core.repository.model

import com.squareup.moshi.JsonClass

/** Pictures a portal shows in place of an item's missing ones. */
@JsonClass(generateAdapter = true)
data class PortalPlaceholders(
    val wide: String? = null,
    val landscape: String? = null,
    val portrait: String? = null,
)
