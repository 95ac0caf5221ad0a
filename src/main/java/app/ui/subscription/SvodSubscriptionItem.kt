/*
 * Holds one SVOD subscription row with value equality and Parcel support. equals and hashCode both
 * cover all six fields, so equal rows hash alike. writeToParcel writes those same fields in
 * declaration order, which any reader must mirror.
 */
package app.ui.subscription

import android.os.Parcel
import android.os.Parcelable
import app.ui.model.UiText
import parcel.ParcelableCreator

class SvodSubscriptionItem(
    override val title: String,
    override val desc1: UiText?,
    private val durationDescription: UiText?,
    private val formattedPrice: UiText?,
    override val status: BindChannelCoroutine?,
    val serviceId: String
) : SubscriptionItem() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SvodSubscriptionItem> = ParcelableCreator(22)
    }
    override fun describeContents() = 0
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Only another SvodSubscriptionItem can be equal, even if a different SubscriptionItem
        // carries the same values.
        if (other !is SvodSubscriptionItem) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (desc1 != other.desc1) {
            return false
        }
        if (durationDescription != other.durationDescription) {
            return false
        }
        if (formattedPrice != other.formattedPrice) {
            return false
        }
        if (status != other.status) {
            return false
        }
        if (serviceId != other.serviceId) {
            return false
        }
        return true
    }
    override fun hashCode(): Int {
        var result = title.hashCode()
        // Each step multiplies by 31, and a null field adds 0. With all nullable fields null, the
        // result is title.hashCode() * 28629151 (31^5) + serviceId.hashCode(), wrapping on Int
        // overflow.
        result = ((31 * result) + (desc1?.hashCode() ?: 0))
        result = ((31 * result) + (durationDescription?.hashCode() ?: 0))
        result = ((31 * result) + (formattedPrice?.hashCode() ?: 0))
        result = ((31 * result) + (status?.hashCode() ?: 0))
        result = ((31 * result) + serviceId.hashCode())
        return result
    }
    /**
     * The label is UiSettingsSvodSubscription rather than the class name.
     */
    override fun toString(): String = "UiSettingsSvodSubscription(" +
        "title=$title, " +
        "desc1=$desc1, " +
        "durationDescription=$durationDescription, " +
        "formattedPrice=$formattedPrice, " +
        "status=$status, " +
        "serviceId=$serviceId)"
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // The three UiText fields and status go through writeParcelable, which also records each
        // value's class so it can be read back.
        dest.writeParcelable(desc1, flags)
        dest.writeParcelable(durationDescription, flags)
        dest.writeParcelable(formattedPrice, flags)
        dest.writeParcelable(status, flags)
        dest.writeString(serviceId)
    }
}
