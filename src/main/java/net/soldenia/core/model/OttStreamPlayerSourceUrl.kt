/*
 * Holds a player stream source (stream id and URL, DRM scheme and license URL, optional media and
 * license headers, stream type, repeat flag) and converts it to and from an Android Parcel.
 * writeToParcel and the Parcel constructor must mirror each other field by field. Each nullable
 * non-string field is preceded by an int marker, 1 when present and 0 when null. Maps are written
 * as their size followed by key and value pairs. Android rebuilds instances through CREATOR, which
 * delegates to the Parcel constructor.
 */
package net.soldenia.core.model

import android.os.Parcel
import android.os.Parcelable

import net.soldenia.core.repository.model.PlaybackDrm
import net.soldenia.core.repository.model.PlaybackStreamType
import kotlinx.parcelize.parcelableCreator

data class OttStreamPlayerSourceUrl(
    val streamId: String?,
    val streamUrl: String?,
    val drm: PlaybackDrm?,
    val drmLicenseUrl: String?,
    val mediaHeaders: Map<String, String>? = null,
    val licenseHeaders: Map<String, String>? = null,
    val streamType: PlaybackStreamType? = null,
    val repeat: Boolean? = null
) : PlayerSourceUrl, Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes, so reordering either side shifts every
     * later read. Header keys and values are force-unwrapped, so a null string in those positions
     * throws.
     */
    constructor(parcel: Parcel) : this(
        streamId = parcel.readString(),
        streamUrl = parcel.readString(),
        drm = if (parcel.readInt() != 0) parcelableCreator<PlaybackDrm>().createFromParcel(parcel) else null,
        drmLicenseUrl = parcel.readString(),
        mediaHeaders = if (parcel.readInt() != 0) mutableMapOf<String, String>().also { map -> val size = parcel.readInt(); for (i in 0 until size) { map.put(parcel.readString()!!, parcel.readString()!!) } } else null,
        licenseHeaders = if (parcel.readInt() != 0) mutableMapOf<String, String>().also { map -> val size = parcel.readInt(); for (i in 0 until size) { map.put(parcel.readString()!!, parcel.readString()!!) } } else null,
        streamType = if (parcel.readInt() != 0) parcelableCreator<PlaybackStreamType>().createFromParcel(parcel) else null,
        repeat = if (parcel.readInt() != 0) parcel.readInt().let { it != 0 } else null,
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(streamId)
        dest.writeString(streamUrl)
        if (drm != null) {
            dest.writeInt(1)
            drm.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(drmLicenseUrl)
        // A map {"a": "b"} is written as 1, 1, "a", "b", and a null map as a single 0.
        if (mediaHeaders != null) {
            dest.writeInt(1)
            dest.writeInt(mediaHeaders.size)
            mediaHeaders.forEach { (key, value) -> dest.writeString(key); dest.writeString(value) }
        } else {
            dest.writeInt(0)
        }
        if (licenseHeaders != null) {
            dest.writeInt(1)
            dest.writeInt(licenseHeaders.size)
            licenseHeaders.forEach { (key, value) -> dest.writeString(key); dest.writeString(value) }
        } else {
            dest.writeInt(0)
        }
        if (streamType != null) {
            dest.writeInt(1)
            streamType.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        // Null, false and true become the int sequences (0), (1, 0) and (1, 1).
        if (repeat != null) {
            dest.writeInt(1)
            dest.writeInt(if (repeat) 1 else 0)
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<OttStreamPlayerSourceUrl> {
        override fun createFromParcel(parcel: Parcel): OttStreamPlayerSourceUrl {
            return OttStreamPlayerSourceUrl(parcel)
        }

        override fun newArray(size: Int): Array<OttStreamPlayerSourceUrl?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, where Android's Parcelable lookup expects
         * it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OttStreamPlayerSourceUrl> = Creator()
    }
}
