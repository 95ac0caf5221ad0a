package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * An entry of a portal category: [type] tells whether it is a replay program ([replay]), a
 * collection ([collection]) or a group ([group]). Every field defaults to null.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class PortalItem(
    val type: PortalItemType? = null,
    val pictures: ContentPictures? = null,
    val replay: PortalProgram? = null,
    val collection: PortalCollection? = null,
    val group: PortalCollection? = null,
) : Parcelable
