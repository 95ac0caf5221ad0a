/*
 * Parcelable, Moshi-mapped response holding an optional type string, pictures and collection, each
 * null when absent.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PortalResponse(
    val type: String? = null,

    val pictures: ContentPictures? = null,

    val collection: PortalCollection? = null,
) : Parcelable
