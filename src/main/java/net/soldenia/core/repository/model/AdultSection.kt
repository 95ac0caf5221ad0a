/*
 * Parcelable holder of needCydaZa, read from key need_parental_code and false when that key is
 * absent.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class AdultSection(
    @Json(name = "need_parental_code")
    val needCydaZa: Boolean? = false,
) : Parcelable
