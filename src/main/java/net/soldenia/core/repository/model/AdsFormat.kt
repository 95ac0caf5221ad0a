/*
 * Lists ad formats; Moshi maps "vmap" and "vast" to the first two constants.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
enum class AdsFormat : Parcelable {
    @Json(name = "vmap")
    V_MAP,

    @Json(name = "vast")
    VAST,

    UNKNOWN
}
