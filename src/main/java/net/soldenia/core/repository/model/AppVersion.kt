/*
 * Parcelable model with an optional minimum version code and download URL, both null by default,
 * read from snake_case JSON keys.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class AppVersion(
    @Json(name = "min_version_code") val minVersionCode: Int? = null,
    @Json(name = "download_url") val downloadUrl: String? = null
) : Parcelable
