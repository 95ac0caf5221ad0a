/*
 * Parcelable avatar shape read from JSON as three nullable strings, each defaulting to null.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class AvatarShape(
   val key: String? = null,
   val gender: String? = null,
   val picture: String? = null,
) : Parcelable
