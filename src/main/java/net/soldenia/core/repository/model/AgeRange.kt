/*
 * Models an age range read from JSON and passable between Android components as a Parcelable.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Defaults let absent JSON keys become null.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class AgeRange(
    val key: String? = null,
    val display: String? = null,
    val picture: String? = null,
    @Json(name = "avatar_shapes") val avatarShapes: List<AvatarShape>? = null,
) : Parcelable
