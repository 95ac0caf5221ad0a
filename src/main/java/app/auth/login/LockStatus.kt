/*
 * Singleton PromoState for the locked case: it writes a single int when parcelled, and it equals
 * any LockStatus instance, so identity is not needed for comparison.
 */
package app.auth.login

import android.os.Parcel
import android.os.Parcelable
import app.onboarding.PageParcelCreator

object LockStatus : PromoState() {
    override fun toString() = "LOCK"
    override fun describeContents() = 0
    override fun equals(other: Any?): Boolean = this === other || other is LockStatus
    override fun hashCode() = 1149703394
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    @JvmField val CREATOR: Parcelable.Creator<*> = PageParcelCreator(22)
}
