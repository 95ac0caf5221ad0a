/*
 * Parcelable message content parsed from JSON, with image_url and button_text mapped to imageUrl
 * and button. Only msg and button default to null.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class GenericMessage(
    val header: String?,
    val title: String?,
    val msg: String? = null,
    @field:Json(name = "image_url") val imageUrl: String?,
    @field:Json(name = "button_text") val button: String? = null,
) : Parcelable
