/*
 * Parcelable record of three optional strings (name, role and function), each null by default and
 * mapped to JSON by CastingJsonAdapter.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Casting(
        val name: String? = null,
        val role: String? = null,
        val function: String? = null
) : Parcelable
