package net.soldenia.core.repository.model

import com.squareup.moshi.JsonClass

/** A row of the VOD home: how it is laid out ([type]), its title and entries. */
@JsonClass(generateAdapter = true)
data class VodCollection(
    val type: VodCollectionType? = null,
    val title: String? = null,
    val entries: List<VodItem>? = null,
) {
    /** A row is shown only with a known type and at least one entry. */
    fun isValidCollection(): Boolean =
        type != null && type != VodCollectionType.UNKNOWN && !entries.isNullOrEmpty()
}
