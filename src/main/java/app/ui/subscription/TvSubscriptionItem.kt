/*
 * Holds one TV subscription row with value equality over title, desc1, status and the wrapped
 * TvSubscription, plus Parcel support. The same four fields feed equals, hashCode and
 * writeToParcel, so adding a field means updating all three.
 */
package app.ui.subscription

import android.os.Parcel
import android.os.Parcelable
import app.ui.model.UiText
import net.soldenia.core.repository.model.TvSubscription
import parcel.ParcelableCreator

class TvSubscriptionItem(
    override val title: String,
    override val desc1: UiText?,
    override val status: BindChannelCoroutine?,
    private val data: TvSubscription
) : SubscriptionItem() {
    /** The subscription this row shows, as the unsubscribe task reads it. */
    val subscription: TvSubscription get() = data

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvSubscriptionItem> = ParcelableCreator(23)
    }
    override fun describeContents() = 0
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TvSubscriptionItem) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (desc1 != other.desc1) {
            return false
        }
        if (status != other.status) {
            return false
        }
        if (data != other.data) {
            return false
        }
        return true
    }
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = ((31 * result) + (desc1?.hashCode() ?: 0))
        result = ((31 * result) + (status?.hashCode() ?: 0))
        // With desc1 and status null, the result is 961 * title.hashCode() + data.hashCode().
        result = ((31 * result) + data.hashCode())
        return result
    }
    /**
     * The label is UiSettingsTvSubscription, not the class name.
     */
    override fun toString(): String = "UiSettingsTvSubscription(" +
        "title=$title, " +
        "desc1=$desc1, " +
        "status=$status, " +
        "data=$data)"
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeParcelable(desc1, flags)
        dest.writeParcelable(status, flags)
        // data is written in place rather than through writeParcelable, so no class name comes
        // before it, and a reader must read TvSubscription's fields directly after status.
        data.writeToParcel(dest, flags)
    }
}
