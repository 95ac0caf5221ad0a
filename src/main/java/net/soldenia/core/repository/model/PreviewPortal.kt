package net.soldenia.core.repository.model

import com.squareup.moshi.JsonClass

/** The portal a replay program belongs to, as the program's JSON names it. */
@JsonClass(generateAdapter = true)
data class PreviewPortal(
    val id: String? = null,
)
