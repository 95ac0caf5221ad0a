/*
 * Parcelable wrapper around a single progress Number. Equality, hashing and parcelling all go
 * through that value, which is written and read back as a Serializable.
 */
package app.badge

import android.os.Parcel
import android.os.Parcelable

class SimpleProgressData(
    val progress: Number
) : ControlParcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SimpleProgressData

        // Comparison uses the boxed Number's equals, so Int 1 and Float 1.0f are not equal,
        // because their types differ.
        if (progress != other.progress) return false

        return true
    }

    override fun hashCode(): Int {
        return progress.hashCode()
    }

    override fun toString(): String {
        return "SimpleProgressData(progress=$progress)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // java.lang.Number implements Serializable, so any standard numeric type can be written
        // here; createFromParcel casts the result back to Number.
        dest.writeSerializable(progress)
    }


    companion object {

        @JvmField
        val CREATOR : Parcelable.Creator<SimpleProgressData> = object : Parcelable.Creator<SimpleProgressData> {
            override fun createFromParcel(source: Parcel): SimpleProgressData =
                SimpleProgressData(source.readSerializable() as Number)

            override fun newArray(size: Int): Array<SimpleProgressData?> = arrayOfNulls(size)
        }

    }


}
