/*
 * Parcelable, Moshi-mapped pair of optional start and end Long values, each null unless given.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PortalProgramAvailability(
    val start: Long? = null,

    val end: Long? = null,
) : Parcelable
