package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An entry of the VOD catalogue: [type] tells which of [vod], [group], [grid], [portal] or
 * [adultSection] it opens. Every field defaults to null.
 */
@JsonClass(generateAdapter = true)
data class VodItem(
    val type: VodItemType? = null,
    val pictures: ContentPictures? = null,
    val vod: Vod? = null,
    val group: Group? = null,
    val grid: Grid? = null,
    val portal: Portal? = null,
    @Json(name = "adult_section") val adultSection: AdultSection? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VodItem> = object : Parcelable.Creator<VodItem> {
            override fun createFromParcel(parcel: Parcel): VodItem = VodItem(
                parcel.readString()?.let { VodItemType.valueOf(it) },
                parcel.readParcelable(ContentPictures::class.java.classLoader),
                parcel.readParcelable(Vod::class.java.classLoader),
                parcel.readParcelable(Group::class.java.classLoader),
                parcel.readParcelable(Grid::class.java.classLoader),
                parcel.readParcelable(Portal::class.java.classLoader),
                parcel.readParcelable(AdultSection::class.java.classLoader),
            )

            override fun newArray(size: Int): Array<VodItem?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /** The type goes by name; each other field by writeParcelable, which records null. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type?.name)
        dest.writeParcelable(pictures, flags)
        dest.writeParcelable(vod, flags)
        dest.writeParcelable(group, flags)
        dest.writeParcelable(grid, flags)
        dest.writeParcelable(portal, flags)
        dest.writeParcelable(adultSection, flags)
    }
}
