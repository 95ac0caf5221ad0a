/*
 * Singleton PromoState for the unlocked case: it writes a single int when parcelled, and it equals
 * any UnlockStatus instance, so identity is not needed for comparison.
 */
package app.auth.login

import android.os.Parcel
import android.os.Parcelable
import app.onboarding.PageParcelCreator

object UnlockStatus : PromoState() {
    override fun toString() = "UNLOCK"
    override fun describeContents() = 0
    override fun equals(other: Any?): Boolean = this === other || other is UnlockStatus
    override fun hashCode() = 1315379515
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    @JvmField val CREATOR: Parcelable.Creator<*> = PageParcelCreator(24)
}
