/*
 * Describes a replay tile for the home screen as a PortalItemSummary and flattens it into a
 * Parcel. The id, name, pictures, needCydaZa flag and lock state are written in that order, with
 * the flag as 1 or 0 and the lock state as its enum name.
 */
package app.portal

import android.os.Parcel
import android.os.Parcelable
import app.lock.LockCornerState
import app.parcel.ParcelCreator
import net.soldenia.core.repository.model.PortalPictures

data class ReplayHomeTile(
    val id: String,
    override val name: String?,
    override val pictures: PortalPictures,
    val needCydaZa: Boolean,
    val lockCornerState: LockCornerState
) : PortalItemSummary() {
    /**
     * The inherited status is just the lockCornerState given at construction.
     */
    override val status: LockCornerState
        get() = lockCornerState

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReplayHomeTile> = ParcelCreator(24)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString() =
        "UIReplayHomeTile(id=$id, name=$name, pictures=$pictures, needCydaZa=$needCydaZa, " +
            "lockCornerState=$lockCornerState)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(id)
            writeString(name)
            writeParcelable(pictures, flags)
            writeInt(if (needCydaZa) 1 else 0)
            writeString(lockCornerState.name)
        }
    }
}
