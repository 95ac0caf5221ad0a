/*
 * Describes a replay tile as a PortalItemSummary, adding optional deep links, an optional portal
 * and an incoming flag to the home tile fields. writeToParcel writes every field in declaration
 * order, with booleans as 1 or 0 and the lock state as its enum name.
 */
package app.portal

import android.os.Parcel
import android.os.Parcelable
import app.lock.LockCornerState
import app.parcel.ParcelCreator
import net.soldenia.core.repository.model.DeepLink
import net.soldenia.core.repository.model.Portal
import net.soldenia.core.repository.model.PortalPictures

data class ReplayTile(
    val id: String,
    override val name: String?,
    override val pictures: PortalPictures,
    val needCydaZa: Boolean,
    val lockCornerState: LockCornerState,
    val externalLinks: DeepLink?,
    val portal: Portal?,
    val incoming: Boolean
) : PortalItemSummary() {

    /**
     * status mirrors lockCornerState, which is fixed at construction.
     */
    override val status: LockCornerState
        get() = lockCornerState

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReplayTile> = ParcelCreator(25)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString() =
        "UIReplayTile(id=$id, name=$name, pictures=$pictures, needCydaZa=$needCydaZa, " +
            "lockCornerState=$lockCornerState, externalLinks=$externalLinks, portal=$portal, incoming=$incoming)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(id)
            writeString(name)
            writeParcelable(pictures, flags)
            writeInt(if (needCydaZa) 1 else 0)
            writeString(lockCornerState.name)
            // writeParcelable accepts null and writes a null marker in place of a class name, so
            // externalLinks and portal need no separate presence int.
            writeParcelable(externalLinks, flags)
            writeParcelable(portal, flags)
            // incoming is written last as 1 or 0, so readers take it after portal.
            writeInt(if (incoming) 1 else 0)
        }
    }
}
