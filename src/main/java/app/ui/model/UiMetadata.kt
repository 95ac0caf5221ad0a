/*
 * Key and value string pair that @Parcelize makes Parcelable, so it can be written to a Parcel.
 */
package app.ui.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UiMetadata(
    val key: String,
    val value: String,
) : Parcelable
