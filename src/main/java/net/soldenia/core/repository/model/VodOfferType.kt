package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** How a VOD offer is sold: subscription, rental, purchase to own, free with ads. */
@Parcelize
enum class VodOfferType : Parcelable {
    SVOD,
    TVOD,
    EST,
    AVOD,
    PURCHASE,
}
