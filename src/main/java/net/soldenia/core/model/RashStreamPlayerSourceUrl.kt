/*
 * Parcelable stream source holding an id, URL, timeout, DRM license URL and OTT-variant flag.
 */
package net.soldenia.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RashStreamPlayerSourceUrl(
    val streamId: String?,
    val streamUrl: String?,
    val streamTimeoutMs: Long?,
    val drmLicenseUrl: String?,
    val hasOttVariant: Boolean,
) : Parcelable, PlayerSourceUrl
