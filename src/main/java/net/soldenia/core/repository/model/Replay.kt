/*
 * Parcelable, Moshi-readable replay; the snake_case property names are the JSON keys as written,
 * and every field defaults to null.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Replay(
    val id: String? = null,
    val portal: Portal? = null,
    val availability_start: Long? = null,
    val availability_end: Long? = null,
) : Parcelable
