/*
 * Carries a library recording across a Parcel as three nested parcelables: the broadcast, its
 * pictures and the recording info, in that order. Each nested object writes and reads itself.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * A recording of the user's library: the recorded broadcast ([live]), its pictures and the
 * recording itself ([record]). Every field defaults to null.
 */
@JsonClass(generateAdapter = true)
data class Record(
    val live: Program? = null,
    val pictures: ContentPictures? = null,
    val record: RecordInfo? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Record> = object : Parcelable.Creator<Record> {
            // The reads follow the order of writeToParcel. Each readParcelable is given the class
            // loader of the type it expects, so the nested object can be rebuilt, and a null
            // written by writeParcelable comes back as null.
            override fun createFromParcel(parcel: Parcel): Record = Record(
                parcel.readParcelable(Program::class.java.classLoader),
                parcel.readParcelable(ContentPictures::class.java.classLoader),
                parcel.readParcelable(RecordInfo::class.java.classLoader),
            )

            override fun newArray(size: Int): Array<Record?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(live, flags)
        dest.writeParcelable(pictures, flags)
        dest.writeParcelable(record, flags)
    }
}
