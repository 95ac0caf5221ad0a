/*
 * Rebuilds objects of five parcelable kinds from a Parcel, with the kind chosen by the type number
 * given at construction. createFromParcel reads each field in the order the matching writer wrote
 * it, so moving one read shifts every field after it. newArray makes a typed array for the same
 * five numbers, and both methods throw IllegalArgumentException for any other number.
 */
package app.onboarding

import android.os.Parcel
import android.os.Parcelable
import app.auth.login.LockStatus
import app.auth.login.PromoState
import app.auth.login.PromosStatus
import app.auth.login.UnlockStatus
import app.tv.ui.PlayerChannelData
import app.tv.ui.SubMenuToolbarData
import app.ui.model.UiText
import net.soldenia.core.model.PromosData
import player.source.TvPlayerSourceUrl
import app.progress.ProgressRingData
import kotlinx.parcelize.parcelableCreator

/**
 * Creator shared by several parcelable types; [type] selects which one is read, in the order its
 * writeToParcel wrote it.
 */
class PageParcelCreator(val type: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (type) {
        // For each nullable field, a flag int comes first: 0 gives null and nothing more is read;
        // otherwise the value follows, so 1 then 42 gives 42.
        4 -> PlayerChannelData(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readParcelable(UiText::class.java.classLoader)!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else TvPlayerSourceUrl.CREATOR.createFromParcel(parcel),
            parcel.readSerializable() as ProgressRingData?,
            parcel.readParcelable(PromoState::class.java.classLoader)!!,
        )
        5 -> SubMenuToolbarData(parcel.readString(), parcel.readSerializable() as ProgressRingData?)
        22 -> {
            // The int is read only to step past it; the singleton is returned whatever its value.
            parcel.readInt()
            LockStatus
        }
        // PromosData is read through its parcelize-generated creator.
        23 -> PromosStatus(parcelableCreator<PromosData>().createFromParcel(parcel))
        24 -> {
            parcel.readInt()
            UnlockStatus
        }
        else -> throw IllegalArgumentException("Unknown parcel type $type")
    }

    override fun newArray(size: Int): Array<Any?> = when (type) {
        4 -> arrayOfNulls<PlayerChannelData>(size)
        5 -> arrayOfNulls<SubMenuToolbarData>(size)
        22 -> arrayOfNulls<LockStatus>(size)
        23 -> arrayOfNulls<PromosStatus>(size)
        24 -> arrayOfNulls<UnlockStatus>(size)
        else -> throw IllegalArgumentException("Unknown parcel type $type")
    } as Array<Any?>
}
