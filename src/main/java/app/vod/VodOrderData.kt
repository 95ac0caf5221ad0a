package app.vod

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.soldenia.core.repository.model.Provider
import net.soldenia.core.repository.model.VodOffer

/**
 * A completed VOD purchase as the purchase screens hand it on: the API order's fields, with the
 * bought content as a catalogue [vodItem]. The code and validation steps build it once the order
 * comes back (a missing price or purchase date as 0, a missing validity as false); the
 * confirmation screen shows it and returns it to the calling activity, so it is Parcelable.
 * Dates are epoch seconds, as in the API's order.
 */
@Parcelize
data class VodOrderData(
    val id: String,
    val offer: VodOffer,
    val vodItem: VodItem2,
    val price: Int,
    val tvodDuration: Int?,
    val purchaseDate: Long,
    val maxStartDate: Long?,
    val startDate: Long?,
    val expireDate: Long?,
    val isValid: Boolean,
    val provider: Provider?,
) : Parcelable
