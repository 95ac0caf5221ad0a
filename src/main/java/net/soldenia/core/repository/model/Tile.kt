/*
 * Describes a portal item: identifiers, name, nested pictures and external links, plus two
 * optional Boolean flags. It is read from JSON and passed between components as a Parcelable. In
 * the parcel, strings are written directly, while nested objects and Booleans are preceded by a
 * 0/1 presence flag. The Creator reads everything back in the same order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import android.os.Parcel
import android.os.Parcelable

@JsonClass(generateAdapter = true)
data class Tile(
    val id: String? = null,
    val name: String? = null,
    val pictures: PortalPictures? = null,
    @Json(name = "external_links")
    val externalLinks: DeepLink? = null,
    @Json(name = "portal_id")
    val portalId: String? = null,
    val incoming: Boolean? = false,
    @Json(name = "need_parental_code")
    val needCydaZa: Boolean? = false,

    ) : Parcelable {

    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(dest: Parcel, flags: Int) {

        // Strings need no flag: Parcel.writeString accepts null, and readString returns it.
        dest.writeString(id)
        dest.writeString(name)

        if (pictures == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested object's fields go inline after the flag. The Creator reads them with
            // PortalPictures.CREATOR, so that writer and that creator must consume the same data.
            pictures.writeToParcel(dest, flags)

        }
        if (externalLinks == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            externalLinks.writeToParcel(dest, flags)

        }
        dest.writeString(portalId)
        if (incoming == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A Boolean takes two ints. For example, true writes 1,1, false writes 1,0 and null
            // writes only 0.
            dest.writeInt(if (incoming) 1 else 0)
        }

        if (needCydaZa == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (needCydaZa) 1 else 0)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Tile> {
        override fun createFromParcel(parcel: Parcel): Tile {
            // Arguments are evaluated left to right, so each read lines up with the write order in
            // writeToParcel.
            return Tile(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else PortalPictures.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else DeepLink.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Tile?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tile> = Creator()
    }
}
