package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/** A row of a portal: its name and entries. Every field defaults to null. */
@JsonClass(generateAdapter = true)
@Parcelize
data class PortalCategory(
    val id: String? = null,
    val name: String? = null,
    val entries: List<PortalItem>? = null,
) : Parcelable
