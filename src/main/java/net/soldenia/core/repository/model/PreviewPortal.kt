package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/** The portal a replay program belongs to, as the program's JSON names it. */
@JsonClass(generateAdapter = true)
@Parcelize
data class PreviewPortal(
    val id: String? = null,
) : Parcelable
