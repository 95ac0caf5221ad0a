package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/** The offers of a VOD content, grouped in the order they are shown. */
@JsonClass(generateAdapter = true)
@Parcelize
data class VodOfferGroup(
    val offers: List<VodOffer>? = null,
) : Parcelable
