package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A VOD entry of a content's availabilities (Availabilities.vod), beside its replay and live entries.
 */
@Parcelize
data class ContentVod(
    val id: String? = null,
) : Parcelable
