/*
 * Models a titled group of VodItem entries plus an optional parental-code flag. Moshi reads it
 * from JSON, and Android passes it between components as a Parcelable. In the parcel form, id and
 * title are plain strings. A presence int comes before the list and another before the flag, so
 * null stays distinct from an empty list or false. The private Parcel constructor must read fields
 * in exactly the order writeToParcel writes them.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.ArrayList

@JsonClass(generateAdapter = true)
data class Group(
        val id: String? = null,
        val title: String? = null,
        val entries: List<VodItem>? = null,
        @Json(name = "need_parental_code")
        val needCydaZa: Boolean? = false,
) : Parcelable {
    private constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        if (source.readInt() == 0) null else {
            val size = source.readInt()
            ArrayList<VodItem>(size).apply {
                // Each entry is read back-to-back with no per-item marker, so VodItem.CREATOR must
                // consume exactly what VodItem.writeToParcel emitted.
                for (i in 0 until size) add(VodItem.CREATOR.createFromParcel(source))
            }
        },
        source.readInt().takeIf { it != 0 }?.let { source.readInt() != 0 })

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(title)
        if (entries == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(entries.size)
            for (entry in entries) entry.writeToParcel(dest, flags)
        }
        if (needCydaZa == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(if (needCydaZa) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<Group> {
        override fun createFromParcel(source: Parcel): Group = Group(source)
        override fun newArray(size: Int): Array<Group?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Group> = Creator()
    }
}
