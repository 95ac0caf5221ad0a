/*
 * Rebuilds five subscription parcelables from a parcel, choosing the class by the type number
 * given when the creator is made, and makes typed arrays for the same classes. Both methods throw
 * IllegalArgumentException for any other number. The casts to T hold only if each type number is
 * paired with its matching class.
 */
package parcel

import android.os.Parcel
import android.os.Parcelable
import app.ui.model.UiText
import app.ui.subscription.BindChannelCoroutine
import app.ui.subscription.CanUnsubscribe
import app.ui.subscription.Confirmed
import app.ui.subscription.Dismissed
import app.ui.subscription.SvodSubscriptionItem
import app.ui.subscription.TvSubscriptionItem
import kotlinx.parcelize.parcelableCreator
import net.soldenia.core.repository.model.TvSubscription

/**
 * Creator shared by the subscription parcelables; [type] selects the class, and each branch reads
 * the fields in the order that class's writeToParcel writes them.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class ParcelableCreator<T>(val type: Int) : Parcelable.Creator<T> {

    override fun createFromParcel(source: Parcel): T = when (type) {
        // Two booleans, each stored as an int where nonzero means true.
        19 -> CanUnsubscribe(source.readInt() != 0, source.readInt() != 0)
        // Reads one int and discards it, then returns the single Confirmed object.
        20 -> { source.readInt(); Confirmed }
        21 -> { source.readInt(); Dismissed }
        // The first and last strings are asserted non-null; a null there throws a
        // NullPointerException.
        22 -> SvodSubscriptionItem(
            source.readString()!!,
            source.readText(),
            source.readText(),
            source.readText(),
            source.readParcelable(BindChannelCoroutine::class.java.classLoader),
            source.readString()!!,
        )
        // The subscription is read last, by TvSubscription's Parcelize creator, from the same
        // parcel.
        23 -> TvSubscriptionItem(
            source.readString()!!,
            source.readText(),
            source.readParcelable(BindChannelCoroutine::class.java.classLoader),
            parcelableCreator<TvSubscription>().createFromParcel(source),
        )
        else -> throw IllegalArgumentException("Unknown parcelable type $type")
    } as T

    override fun newArray(size: Int): Array<T?> = when (type) {
        19 -> arrayOfNulls<CanUnsubscribe>(size)
        20 -> arrayOfNulls<Confirmed>(size)
        21 -> arrayOfNulls<Dismissed>(size)
        22 -> arrayOfNulls<SvodSubscriptionItem>(size)
        23 -> arrayOfNulls<TvSubscriptionItem>(size)
        else -> throw IllegalArgumentException("Unknown parcelable type $type")
    } as Array<T?>

    private fun Parcel.readText(): UiText? = readParcelable(UiText::class.java.classLoader)
}
