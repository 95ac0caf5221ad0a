/*
 * Describes one collection entry for the UI and serializes it by hand into an Android Parcel.
 * writeToParcel emits the fields in declaration order. CREATOR passes its reads as positional
 * constructor arguments in that same order, relying on Kotlin's left-to-right argument evaluation.
 * Each nullable value is preceded by an int marker, 0 for null and 1 for present, and each list
 * also carries its size before its items. Any change to a field must be mirrored on both sides.
 */
package app.content

import android.os.Parcel
import android.os.Parcelable
import app.auth.login.PromoState
import net.soldenia.core.repository.model.Format
import kotlinx.parcelize.parcelableCreator

/**
 * Data model of a collection item
 */
data class UICollectionItem(
    val id: String,
    override val channelAccess: PromoState,
    override val title: String,
    override val itemImg: String?,
    override val subTitle: String?,
    override val year: Int?,
    override val parentalRating: Int?,
    override val durationSeconds: Int?,
    override val genre: String?,
    override val castings: List<Parcelable>?,
    override val description: String?,
    override val flags: List<Parcelable>?,
    override val trailerIds: List<Number>?,
    override val callToAction: UiCallToAction?,
    override val contentId: String,
    override val format: Format,
    override val showDetails: Boolean?,
    override val previewImg: String?,
    val program_count: Int,
    val channelLogoUrl: String?
) : ItemAccess, ContentItem2, ContentItem, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // channelAccess is written together with its class name, so the reader can rebuild it
        // through PromoState's class loader.
        dest.writeParcelable(channelAccess, flags)
        dest.writeString(title)
        dest.writeString(itemImg)
        dest.writeString(subTitle)
        // A nullable int takes two slots when present: the marker 1, then the value. A value of 12
        // writes 1 then 12, while null writes only 0.
        if (year == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(year)
        }
        if (parentalRating == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(parentalRating)
        }
        if (durationSeconds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(durationSeconds)
        }
        dest.writeString(genre)
        if (castings == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(castings.size)
            castings.forEach { p ->
                dest.writeParcelable(p, flags)
            }
        }
        dest.writeString(description)
        // this.flags names the property, while the bare flags is the method's write-flags argument
        // that is passed to each writeParcelable.
        if (this.flags == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.flags.size)
            this.flags.forEach { p ->
                dest.writeParcelable(p, flags)
            }
        }
        if (trailerIds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Trailer ids are narrowed with toInt() and read back as Int, so a Long id returns as
            // an Int holding its low 32 bits.
            dest.writeInt(trailerIds.size)
            trailerIds.forEach { p ->
                dest.writeInt(p.toInt())
            }
        }
        if (callToAction == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The call to action is written inline without a class name, so the reader must use
            // UiCallToAction's creator directly rather than readParcelable.
            callToAction.writeToParcel(dest, flags)
        }
        dest.writeString(contentId)
        dest.writeString(format.name)
        // Three states need the marker plus a 0/1 value: null writes 0, false writes 1 then 0, and
        // true writes 1 then 1.
        if (showDetails == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (showDetails) 1 else 0)
        }
        dest.writeString(previewImg)
        dest.writeInt(program_count)
        dest.writeString(channelLogoUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UICollectionItem> = object : Parcelable.Creator<UICollectionItem> {
            override fun createFromParcel(parcel: Parcel): UICollectionItem = UICollectionItem(
                parcel.readString()!!,
                parcel.readParcelable(PromoState::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    // Each castings and flags entry is restored through this class's loader, in
                    // the count given by the preceding size int.
                    ArrayList<Parcelable>().apply {
                        repeat(parcel.readInt()) {
                            add(parcel.readParcelable<Parcelable>(UICollectionItem::class.java.classLoader)!!)
                        }
                    }
                },
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    ArrayList<Parcelable>().apply {
                        repeat(parcel.readInt()) {
                            add(parcel.readParcelable<Parcelable>(UICollectionItem::class.java.classLoader)!!)
                        }
                    }
                },
                if (parcel.readInt() == 0) null else {
                    ArrayList<Number>().apply {
                        repeat(parcel.readInt()) {
                            add(parcel.readInt())
                        }
                    }
                },
                if (parcel.readInt() == 0) null else {
                    parcelableCreator<UiCallToAction>().createFromParcel(parcel)
                },
                parcel.readString()!!,
                Format.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else {
                    // Any nonzero stored value counts as true.
                    parcel.readInt() != 0
                },
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()
            )

            // Lets Android allocate typed arrays for batches of items.
            override fun newArray(size: Int): Array<UICollectionItem?> = arrayOfNulls(size)
        }
    }
}
