package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * An item picture
 *
 * @property main the main url of the picture
 * @property preview the preview url of the picture
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class CollectionPicture(
    val main: String? = null,
    val preview: String? = null,
) : Parcelable, java.io.Serializable
