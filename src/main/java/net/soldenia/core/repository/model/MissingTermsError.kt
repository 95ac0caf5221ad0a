/*
 * Carries an optional list of terms and an optional token. Moshi can read it from JSON, and it can
 * be sent between Android components as a Parcel or through Java serialization.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class MissingTermsError(
    @Json(name = "terms") val terms: List<String>? = null,
    @Json(name = "token") val token: String? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(terms)
        out.writeString(token)
    }

    class Creator : Parcelable.Creator<MissingTermsError> {
        /**
         * Reads terms and then token, the same order writeToParcel writes them; changing either
         * side alone would misread the parcel.
         */
        override fun createFromParcel(parcel: Parcel) =
            MissingTermsError(parcel.createStringArrayList(), parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<MissingTermsError>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MissingTermsError> = Creator()
    }
}
