/*
 * Holds one channel's metadata and access state, and derives from them the player stream type,
 * access checks and stream URLs, using the ids it holds together with the sources in AppConfig. It
 * also implements Parcelable by hand. writeToParcel and CREATOR.createFromParcel must handle every
 * field in the same order, which is the constructor order. Nullable ints, longs, booleans and
 * nested parcelables are written as a presence flag followed by the value. Adding or moving a
 * field therefore means changing both sides at the same position.
 */
package net.soldenia.core.model

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import app.config.AppConfig
import log.logInfo
import net.soldenia.core.repository.model.ChannelType
import net.soldenia.core.repository.model.ContentPictures
import net.soldenia.core.repository.model.MosaicDisplayType
import net.soldenia.core.repository.model.VodChannelData
import net.soldenia.core.services.SharedPrefService
import app.auth.login.LockStatus
import app.auth.login.PromoState
import app.auth.login.PromosStatus
import app.auth.login.UnlockStatus
import stream.buildStreamUrl

data class ChannelData(
    val id: String,
    val channelType: ChannelType,
    val freeChannelId: String? = null,
    val name: String? = null,
    val adult: Boolean? = null,
    val color: String? = null,
    val kids: Boolean? = null,
    val iconLight: String? = null,
    val iconDark: String? = null,
    val placeholder: ContentPictures? = null,
    val access: PromoState = LockStatus,
    val rashId: Int? = null,
    val rashTimeoutMs: Long? = 0,
    val fallBackDashId: Int? = null,
    val dashId: Int? = null,
    val vodChannelData: VodChannelData? = null,
    val timeShiftingAllowed: Boolean? = true,
    val npvrAllowed: Boolean? = true,
    val castAllowed: Boolean? = true,
    val nationalChannelId: String? = null,
    val mosaic: List<String>? = null,
    val mosaicType: MosaicDisplayType = MosaicDisplayType.LOGO,
    val statAllowed: Boolean = true,
    val mediamatSerial: String? = null,
    val mediamatChannelName: String? = null,
    val mediamatVcid: String? = null,
    val mediamatLiveId: Int? = null,
    val mediamatReplayId: Int? = null,
    val freeAccess: Boolean? = null,
    val isCanalPlusGroup: Boolean? = null,
    val canalPlusSubscriptionDeeplink: String? = null,
    val canalPlusChannelId: String? = null,
    val enableAntiAdSkipping: Boolean = false
) : Parcelable {

    /**
     * This returns the id of the channel associated with this channel data
     */
    val recordChannelId: String
        get() {
            return id
        }

    /**
     * Checks run top to bottom, so channel type wins over access: a VOD or mosaic channel gets VOD
     * or MOSAIC even when its access is LockStatus.
     */
    val playerStreamType: PlayerStreamType
        get() = when {
            channelType == ChannelType.VOD -> PlayerStreamType.VOD
            channelType == ChannelType.MOSAIC -> PlayerStreamType.MOSAIC
            access == LockStatus -> PlayerStreamType.LOCK
            // Any access that is neither LockStatus nor a PromosStatus, such as UnlockStatus,
            // falls through to UNLOCK.
            access is PromosStatus -> PlayerStreamType.PROMOS(access.promos)
            else -> PlayerStreamType.UNLOCK
        }

    // is a DASH stream available for this channel
    val hasDash: Boolean
        get() = dashId != null

    // is a Canal+ stream available for this channel
    val hasCanalPlusStream: Boolean
        get() = canalPlusChannelId != null

    /**
     * Yields null when there is no rash id, or when AppConfig.rtspSource is null. For example,
     * rashId 42 gives buildStreamUrl(proto, hostname, "42").
     */
    val rashStreamUrl: String?
        get() {
            return rashId?.let {
                // The return inside run leaves the whole getter, not just the let block, so a
                // missing source gives null after logging.
                val (proto, hostname) = AppConfig.rtspSource ?: run {
                    logInfo(TAG, "OqeeCore rashStreamUrl is null")
                    return null
                }
                buildStreamUrl(proto, hostname, "$it")
            }
        }

    // RASH needs a rash id and must not be disabled by the forced OTT preference
    val isRashAllowed: Boolean
        get() = rashId != null && !SharedPrefService.readForceOtt()

    /**
     * PromoState is a Java class, so the compiler can't check that the cases are all listed: any
     * other subtype throws, as in PromoState itself. A promo grants access only while its promo is
     * available.
     */
    val isAccessible: Boolean
        get() = when (access) {
            is PromosStatus -> access.promos.isPromoAvailable
            UnlockStatus -> true
            LockStatus -> false
            else -> throw NoWhenBranchMatchedException()
        }

    /**
     * Only an explicit true counts, so null is treated as false, and a DASH id or a
     * canalPlusChannelId must also exist. With timeShiftingAllowed true but both ids null, the
     * result is false.
     */
    val timeshiftingAllowedConfig: Boolean
        get() = timeShiftingAllowed == true && (hasDash || hasCanalPlusStream)

    // the given service id takes precedence over the channel's dash id
    fun getDashStreamUrl(serviceId: String? = null): String? {
        // Gives null only when both ids are missing. With serviceId "abc" and dashId 7, the URL is
        // built from "abc". With serviceId null and dashId 7, it is built from "7".
        if (dashId == null && serviceId == null) {
            Log.w(TAG, "dash is not available for this channel")
            return null
        }
        val (proto, hostname) = AppConfig.dashSource ?: run {
            logInfo(TAG, "OqeeCore dashStreamUrl is null")
            return null
        }
        // dashId.toString() is reached only when serviceId is null, and the check above guarantees
        // dashId is then non-null.
        return buildStreamUrl(proto, hostname, serviceId ?: dashId.toString())
    }

    /**
     * No file descriptors are written, so there are no special contents to report.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeString(channelType.name)
            writeString(freeChannelId)
            writeString(name)
            // Nullable booleans go through the private extension below: a presence flag, then 1 or
            // 0.
            adult.writeToParcel(dest)
            writeString(color)
            kids.writeToParcel(dest)
            writeString(iconLight)
            writeString(iconDark)
            // The placeholder is written inline after a flag rather than with writeParcelable, so
            // the reader calls ContentPictures.CREATOR directly instead of readParcelable.
            if (placeholder == null) {
                writeInt(0)
            } else {
                writeInt(1)
                placeholder.writeToParcel(dest, flags)
            }
            // writeParcelable also stores the class name, which is why the reader uses
            // readParcelable with a class loader. The reader asserts a non-null result with !!.
            writeParcelable(access, flags)
            rashId.writeToParcel(dest)
            rashTimeoutMs.writeToParcel(dest)
            fallBackDashId.writeToParcel(dest)
            dashId.writeToParcel(dest)
            if (vodChannelData == null) {
                writeInt(0)
            } else {
                writeInt(1)
                vodChannelData.writeToParcel(dest, flags)
            }
            timeShiftingAllowed.writeToParcel(dest)
            npvrAllowed.writeToParcel(dest)
            castAllowed.writeToParcel(dest)
            writeString(nationalChannelId)
            // writeStringList also accepts a null list, and createStringArrayList on the reading
            // side turns it back into null.
            writeStringList(mosaic)
            writeString(mosaicType.name)
            // statAllowed and enableAntiAdSkipping are non-null, so each is a single int with no
            // presence flag.
            writeInt(if (statAllowed) 1 else 0)
            writeString(mediamatSerial)
            writeString(mediamatChannelName)
            writeString(mediamatVcid)
            mediamatLiveId.writeToParcel(dest)
            mediamatReplayId.writeToParcel(dest)
            freeAccess.writeToParcel(dest)
            isCanalPlusGroup.writeToParcel(dest)
            writeString(canalPlusSubscriptionDeeplink)
            writeString(canalPlusChannelId)
            writeInt(if (enableAntiAdSkipping) 1 else 0)
        }
    }

    /**
     * Writes 5 as the ints [1, 5] and null as [0]. The reader's readOptionalInt depends on exactly
     * this layout.
     */
    private fun Int?.writeToParcel(parcel: Parcel) {
        this.let {
            if (it != null) {
                parcel.writeInt(1)
                parcel.writeInt(it)
            } else {
                parcel.writeInt(0)
            }
        }
    }

    /**
     * Same layout as the Int version, but the value is a long: 3000L becomes an int 1 followed by
     * a long 3000.
     */
    private fun Long?.writeToParcel(parcel: Parcel) {
        this.let {
            if (it != null) {
                parcel.writeInt(1)
                parcel.writeLong(it)
            } else {
                parcel.writeInt(0)
            }
        }
    }

    /**
     * Writes true as [1, 1], false as [1, 0] and null as [0], so null stays distinct from false.
     */
    private fun Boolean?.writeToParcel(parcel: Parcel) {
        this.let {
            if (it != null) {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            } else {
                parcel.writeInt(0)
            }
        }
    }

    companion object {
        private const val TAG = "ChannelData"

        @JvmField
        val CREATOR = object : Parcelable.Creator<ChannelData> {
            override fun createFromParcel(parcel: Parcel): ChannelData {
                return parcel.run {
                    // Arguments are positional and read in the order writeToParcel wrote them, so
                    // a single mismatch shifts every later read. The !! calls on id, channelType
                    // and mosaicType throw if the parcel holds null there, and valueOf throws on
                    // an unknown enum name.
                    ChannelData(
                            readString()!!,
                            ChannelType.valueOf(readString()!!),
                            readString(),
                            readString(),
                            readOptionalBoolean(),
                            readString(),
                            readOptionalBoolean(),
                            readString(),
                            readString(),
                            readOptionalContentPictures(),
                            readParcelable<PromoState>(ChannelData::class.java.classLoader)!!,
                            readOptionalInt(),
                            readOptionalLong(),
                            readOptionalInt(),
                            readOptionalInt(),
                            readOptionalVodChannelData(),
                            readOptionalBoolean(),
                            readOptionalBoolean(),
                            readOptionalBoolean(),
                            readString(),
                            createStringArrayList(),
                            MosaicDisplayType.valueOf(readString()!!),
                            readInt() != 0,
                            readString(),
                            readString(),
                            readString(),
                            readOptionalInt(),
                            readOptionalInt(),
                            readOptionalBoolean(),
                            readOptionalBoolean(),
                            readString(),
                            readString(),
                            readInt() != 0
                    )
                }
            }

            // Gives Parcelable arrays of the requested size with every slot null, for the
            // framework to fill.
            override fun newArray(size: Int): Array<ChannelData?> {
                return arrayOfNulls(size)
            }

            // Reads the flag written before the placeholder. A flag of 0 means nothing else was
            // written for this field.
            private fun Parcel.readOptionalContentPictures(): ContentPictures? {
                return if (readInt() != 0) {
                    ContentPictures.CREATOR.createFromParcel(this)
                } else {
                    null
                }
            }

            // Mirrors Int?.writeToParcel: a nonzero flag means a second int follows, and a zero
            // flag means null with no further read.
            private fun Parcel.readOptionalInt(): Int? {
                return if (readInt() != 0) {
                    readInt()
                } else {
                    null
                }
            }

            // Mirrors Long?.writeToParcel, reading an int flag and then a long only when the flag
            // is nonzero.
            private fun Parcel.readOptionalLong(): Long? {
                return if (readInt() != 0) {
                    readLong()
                } else {
                    null
                }
            }

            // A flag of 0 gives null. Otherwise the next int decides, so [1, 0] reads back as
            // false and [1, 1] as true.
            private fun Parcel.readOptionalBoolean(): Boolean? {
                return if (readInt() != 0) {
                    readInt() != 0
                } else {
                    null
                }
            }

            // Matches the flag-then-body layout used for vodChannelData in writeToParcel, reading
            // the body through VodChannelData.CREATOR.
            private fun Parcel.readOptionalVodChannelData(): VodChannelData? {
                return if (readInt() != 0) {
                    VodChannelData.CREATOR.createFromParcel(this)
                } else {
                    null
                }
            }
        }
    }

}
