/*
 * Wraps an optional list of AppTile read from the JSON key apps, and is Parcelable.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class AppTileResponse(val apps: List<AppTile>? = null) : Parcelable
