/*
 * PlaybackInfo holds the playback details for one piece of media, such as stream, DRM, license,
 * headers, subtitles, ads, markers and next content. Moshi fills it from JSON, and it can also be
 * passed through an Android Parcel. writeToParcel writes every field in a fixed order, and
 * Creator.createFromParcel reads them back in the same order. Because of this, adding, removing or
 * reordering a field means changing both methods together. The companion CREATOR is the hook
 * Android uses to rebuild instances.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.LinkedHashMap
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
public data class PlaybackInfo(

    val type: PlaybackType? = null,

    val drm: PlaybackDrm? = null,

    @Json(name = "stream_type")
    val streamType: PlaybackStreamType? = null,

    val cipher: PlaybackCipher? = null,

    @Json(name = "media_url")
    val mediaUrl: String? = null,

    @Json(name = "media_headers")
    val mediaHeaders: Map<String, String>? = null,

    @Json(name = "license_server")
    val licenseServer: String? = null,

    @Json(name = "license_headers")
    val licenseHeaders: Map<String, String>? = null,

    val subtitles: Map<String, String>? = null,

    val thumbnails: Thumbnails? = null,

    @Json(name = "session_token")
    val sessionToken: String? = null,

    @Json(name = "ads_info")
    val adsInfo: AdsInfo? = null,

    @Json(name = "media_duration")
    val mediaDuration: Long? = null,

    val position: Int? = null,

    @Json(name = "program_id")
    val programId: String? = null,

    @Json(name = "record_id")
    val recordId: String? = null,

    @Json(name = "pre_ads")
    val preAds: List<PlaybackInfoMedia> = emptyList(),

    @Json(name = "pre_medias")
    val preMedias: List<PlaybackInfoMedia> = emptyList(),

    @Json(name = "markers")
    val markers: List<PlaybackInfoMarker> = emptyList(),

    @Json(name = "next_content")
    val nextContent: PlaybackInfoNextContent? = null,

    @Json(name = "periods")
    val antiAdSkippingPeriods: List<AntiAdSkippingMarkers.Period>? = null
): Parcelable {
    /**
     * Returning 0 flags no special object kinds in this parcel's contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the parcel format; createFromParcel consumes values positionally
     * with no field names, so any mismatch shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable objects get a presence flag: 0 means null and nothing follows, 1 means the
        // value follows. The reader tests readInt() == 0 to decide.
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            type.writeToParcel(parcel, flags)
        }
        if (drm == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            drm.writeToParcel(parcel, flags)
        }
        if (streamType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            streamType.writeToParcel(parcel, flags)
        }
        if (cipher == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The cipher is stored by its constant name and rebuilt with PlaybackCipher.valueOf,
            // so renaming a constant changes what existing parcels decode to.
            parcel.writeString(cipher.name)
        }
        // Plain strings skip the flag because writeString and readString carry null themselves.
        parcel.writeString(mediaUrl)
        if (mediaHeaders == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Maps are written as flag, size, then key and value pairs in iteration order; for
            // example {"a":"1","b":"2"} becomes 1, 2, "a", "1", "b", "2".
            parcel.writeInt(mediaHeaders.size)
            mediaHeaders.forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        }
        parcel.writeString(licenseServer)
        if (licenseHeaders == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(licenseHeaders.size)
            licenseHeaders.forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        }
        if (subtitles == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(subtitles.size)
            subtitles.forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        }
        if (thumbnails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            thumbnails.writeToParcel(parcel, flags)
        }
        parcel.writeString(sessionToken)
        if (adsInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            adsInfo.writeToParcel(parcel, flags)
        }
        // The duration is stored as a long and the position as an int, and the reader uses the
        // same widths; swapping either would misalign the rest of the parcel.
        if (mediaDuration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(mediaDuration)
        }
        if (position == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(position)
        }
        parcel.writeString(programId)
        parcel.writeString(recordId)
        // These three lists are never null, so only a size prefix is written, and an empty list
        // writes just 0.
        parcel.writeInt(preAds.size)
        preAds.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(preMedias.size)
        preMedias.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(markers.size)
        markers.forEach {
            it.writeToParcel(parcel, flags)
        }
        if (nextContent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            nextContent.writeToParcel(parcel, flags)
        }
        // This list is nullable, so it gets both a flag and a size: null writes 0, while an empty
        // list writes 1 then 0, keeping the two cases apart.
        if (antiAdSkippingPeriods == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(antiAdSkippingPeriods.size)
            antiAdSkippingPeriods.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    public class Creator : Parcelable.Creator<PlaybackInfo> {
        /**
         * readString returns nullable values, so the maps are built with nullable types and cast
         * to Map<String, String>; the annotation silences the unchecked-cast warning.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): PlaybackInfo {
            // Named arguments are evaluated in the order written, so each readInt or readString
            // consumes the next value exactly as writeToParcel laid it down. LinkedHashMap keeps
            // the pairs in their written order.
            return PlaybackInfo(
                type = if (parcel.readInt() == 0) null else parcelableCreator<PlaybackType>().createFromParcel(parcel),
                drm = if (parcel.readInt() == 0) null else parcelableCreator<PlaybackDrm>().createFromParcel(parcel),
                streamType = if (parcel.readInt() == 0) null else parcelableCreator<PlaybackStreamType>().createFromParcel(parcel),
                cipher = if (parcel.readInt() == 0) null else PlaybackCipher.valueOf(parcel.readString()!!),
                mediaUrl = parcel.readString(),
                mediaHeaders = if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    LinkedHashMap<String?, String?>(size).also { map ->
                        repeat(size) { map[parcel.readString()] = parcel.readString() }
                    } as Map<String, String>
                },
                licenseServer = parcel.readString(),
                licenseHeaders = if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    LinkedHashMap<String?, String?>(size).also { map ->
                        repeat(size) { map[parcel.readString()] = parcel.readString() }
                    } as Map<String, String>
                },
                subtitles = if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    LinkedHashMap<String?, String?>(size).also { map ->
                        repeat(size) { map[parcel.readString()] = parcel.readString() }
                    } as Map<String, String>
                },
                thumbnails = if (parcel.readInt() == 0) null else Thumbnails.CREATOR.createFromParcel(parcel),
                sessionToken = parcel.readString(),
                adsInfo = if (parcel.readInt() == 0) null else parcelableCreator<AdsInfo>().createFromParcel(parcel),
                mediaDuration = if (parcel.readInt() == 0) null else parcel.readLong(),
                position = if (parcel.readInt() == 0) null else parcel.readInt(),
                programId = parcel.readString(),
                recordId = parcel.readString(),
                preAds = List(parcel.readInt()) { parcelableCreator<PlaybackInfoMedia>().createFromParcel(parcel) },
                preMedias = List(parcel.readInt()) { parcelableCreator<PlaybackInfoMedia>().createFromParcel(parcel) },
                markers = List(parcel.readInt()) { parcelableCreator<PlaybackInfoMarker>().createFromParcel(parcel) },
                nextContent = if (parcel.readInt() == 0) null else parcelableCreator<PlaybackInfoNextContent>().createFromParcel(parcel),
                antiAdSkippingPeriods = if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) { parcelableCreator<AntiAdSkippingMarkers.Period>().createFromParcel(parcel) },
            )
        }

        /**
         * Returns a null-filled array of the requested size for the platform to fill.
         */
        override fun newArray(size: Int): Array<PlaybackInfo?> {
            return arrayOfNulls(size)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<PlaybackInfo> = Creator()
    }
}
