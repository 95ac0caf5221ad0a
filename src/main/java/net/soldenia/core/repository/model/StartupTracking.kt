/*
 * Carries three optional strings read from JSON, takes callToAction from the "calltoaction" key,
 * and can be written to an Android Parcel.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Parcelize
@JsonClass(generateAdapter = true)
data class StartupTracking(
        val show: String?,
        val postpone: String?,
        @field:Json(name = "calltoaction")
        val callToAction: String?
) : Parcelable
