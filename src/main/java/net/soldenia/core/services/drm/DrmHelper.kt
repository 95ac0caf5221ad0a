/*
 * Queries an Android MediaDrm instance for a DRM scheme chosen by UUID and reports connected and
 * maximum HDCP levels plus a one-line info string. Failures are mapped to unknown values rather
 * than thrown. Every no-argument query goes through withMediaDrm, which gets an instance, runs the
 * MediaDrm overload of the same query, and then releases the instance unless open() has been
 * called. Between open() and close() one cached instance is reused, so the two calls must be
 * paired. Conversions record the last unrecognised raw value in internal fields, which getInfo can
 * append for debugging.
 */
package net.soldenia.core.services.drm

import android.annotation.SuppressLint
import android.media.MediaDrm
import android.media.UnsupportedSchemeException
import android.os.Build
import java.util.UUID
import net.soldenia.core.services.hdmi.DeviceTypeHelper
import net.soldenia.core.services.hdmi.HdcpLevel

/**
 * Open so that scheme-specific subclasses can replace getInfo and getLevelsInfo with their own
 * data.
 */
open class DrmHelper(private val uuid: UUID) {

    /**
     * Result of the base getLevelsInfo; both levels are UNKNOWN when no MediaDrm instance could be
     * created.
     */
    data class GenericLevelsInfo(
        val connectedHdcpLevel: HdcpLevel,
        val maxHdcpLevel: HdcpLevel
    ) : LevelsInfo

    /**
     * Marker with no members, so that subclasses can return their own levels data from the
     * getLevelsInfo overrides.
     */
    interface LevelsInfo

    // caches the MediaDrm instance between open() and close().
    private var mediaDrm: MediaDrm? = null
    /**
     * Set to false only by open() and back to true only by close().
     */
    private var autoClose = true // releases the MediaDrm instance after each use, until open() is called.
    /**
     * Reset to false on every getMediaDrm call, so it reflects only the most recent attempt.
     */
    internal var mediaDrmUnknown = false // was MediaDrm unknown (unavailable for UUID) ?
    /**
     * Cleared at the start of each integer conversion, so it holds the value from the latest
     * conversion only. On API 28+ getInfo converts the connected level and then the max level, so
     * it shows the max level's value.
     */
    internal var hdcpIntLevelUnknown: Int? = null // were we provided with an unknown getConnectedHdcpLevel()
    internal var hdcpStringLevelUnknown: String? = null // were we provided with an unknown hdcpLevel property

    /**
     * Falls back to a pair of UNKNOWN levels when the scheme is unsupported; otherwise both levels
     * are read from one shared instance.
     */
    open fun getLevelsInfo(): LevelsInfo = withMediaDrm(GenericLevelsInfo(HdcpLevel.UNKNOWN, HdcpLevel.UNKNOWN)) { mediaDrm ->
        GenericLevelsInfo(getConnectedHdcpLevel(mediaDrm), getMaxHdcpLevel(mediaDrm))
    }

    open fun getLevelsInfo(mediaDrm: MediaDrm): LevelsInfo =
        GenericLevelsInfo(getConnectedHdcpLevel(mediaDrm), getMaxHdcpLevel(mediaDrm))

    /**
     * Returns the plain UNKNOWN string, without the debug suffix, when no instance can be created.
     */
    open fun getInfo(params: Map<String, Any>): String = withMediaDrm(UNKNOWN) { mediaDrm -> getInfo(mediaDrm, params) }

    /**
     * Builds text such as "security info: d (v, x), connected HDCP level: V2_2, device max HDCP
     * level: V2_3". The debug suffix is added only when the params value for
     * GET_INFO_INCLUDE_DEBUG is a Boolean true, so a String "true" is ignored.
     */
    open fun getInfo(mediaDrm: MediaDrm, params: Map<String, Any>): String {
        return try {
            val descr = getMediaDrmProperty(mediaDrm, "description") ?: UNKNOWN
            val vers = getMediaDrmProperty(mediaDrm, "version") ?: UNKNOWN
            val vendor = getMediaDrmProperty(mediaDrm, "vendor") ?: UNKNOWN
            val currentLevel = getConnectedHdcpLevel(mediaDrm)
            val maxLevel = getMaxHdcpLevel(mediaDrm)
            val debug = (params[GET_INFO_INCLUDE_DEBUG] as? Boolean) == true
            // if requested, add feedback on why mediaDrm or hdcpLevel is unknown, for debugging
            "security info: $descr ($vers, $vendor), connected HDCP level: $currentLevel, device max HDCP level: $maxLevel" +
                if (debug) ", mediaDrm: $mediaDrmUnknown, hdcpIntLvl: $hdcpIntLevelUnknown, hdcpStringLvl: $hdcpStringLevelUnknown" else ""
        } catch (e: Exception) {
            // Any exception while building the string yields just UNKNOWN.
            UNKNOWN
        }
    }

    fun getConnectedHdcpLevel(): HdcpLevel = withMediaDrm(HdcpLevel.UNKNOWN) { mediaDrm -> getConnectedHdcpLevel(mediaDrm) }

    /**
     * When the stored device type is SCREEN_DISPLAY, the MediaDrm instance is not queried at all
     * and NO_DIGITAL_OUTPUT is returned.
     */
    fun getConnectedHdcpLevel(mediaDrm: MediaDrm): HdcpLevel {
        return if (DeviceTypeHelper.readDeviceTypeFromSharedPreferences() == DeviceTypeHelper.DeviceType.SCREEN_DISPLAY) {
            HdcpLevel.NO_DIGITAL_OUTPUT
        } else {
            try {
                // Below API 28 the level is read as a string property and mapped by the String
                // overload; from 28 on, the integer getter is mapped by the Int overload.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    @Suppress("DEPRECATION")
                    fromMediaDrm(mediaDrm.getPropertyString(HDCP_LEVEL_PROPERTY))
                } else {
                    fromMediaDrm(mediaDrm.connectedHdcpLevel)
                }
            } catch (e: Exception) {
                // Any failure from the property read or the getter gives UNKNOWN.
                HdcpLevel.UNKNOWN
            }
        }
    }

    fun getMaxHdcpLevel(): HdcpLevel = withMediaDrm(HdcpLevel.UNKNOWN) { mediaDrm ->
        getMaxHdcpLevel(mediaDrm)
    }

    /**
     * The API 28 constant used in the pre-28 branch is a compile-time int copied into this code,
     * so referencing it calls no newer API.
     */
    @SuppressLint("InlinedApi")
    fun getMaxHdcpLevel(mediaDrm: MediaDrm): HdcpLevel = try {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Older releases have no max-level query, so the result there is always UNKNOWN, and
            // this conversion also clears hdcpIntLevelUnknown.
            fromMediaDrm(MediaDrm.HDCP_LEVEL_UNKNOWN)
        } else {
            fromMediaDrm(mediaDrm.maxHdcpLevel)
        }
    } catch (e: Exception) {
        HdcpLevel.UNKNOWN
    }

    /**
     * Any exception from the property read is turned into the UNKNOWN string.
     */
    fun getMediaDrmProperty(mediaDrm: MediaDrm, property: String): String? = try {
        mediaDrm.getPropertyString(property)
    } catch (e: Exception) {
        UNKNOWN
    }

    /**
     * Maps the pre-API-28 property string. The match is exact and case-sensitive, so "hdcp-2.2"
     * falls through to UNKNOWN and is stored in hdcpStringLevelUnknown.
     */
    private fun fromMediaDrm(value: String): HdcpLevel {
        hdcpStringLevelUnknown = null
        return when (value) {
            "Unprotected" -> HdcpLevel.NONE
            "HDCP-1.x" -> HdcpLevel.V1
            "HDCP-2.0" -> HdcpLevel.V2
            "HDCP-2.1" -> HdcpLevel.V2_1
            "HDCP-2.2" -> HdcpLevel.V2_2
            "HDCP-2.3" -> HdcpLevel.V2_3
            "Disconnected" -> HdcpLevel.NO_DIGITAL_OUTPUT
            else -> {
                hdcpStringLevelUnknown = value
                HdcpLevel.UNKNOWN
            }
        }
    }

    /**
     * Maps the platform HDCP constants one to one; any other integer gives UNKNOWN and is kept in
     * hdcpIntLevelUnknown.
     */
    private fun fromMediaDrm(value: Int): HdcpLevel {
        hdcpIntLevelUnknown = null
        return when (value) {
            MediaDrm.HDCP_NO_DIGITAL_OUTPUT -> HdcpLevel.NO_DIGITAL_OUTPUT
            MediaDrm.HDCP_LEVEL_UNKNOWN -> HdcpLevel.UNKNOWN
            MediaDrm.HDCP_NONE -> HdcpLevel.NONE
            MediaDrm.HDCP_V1 -> HdcpLevel.V1
            MediaDrm.HDCP_V2 -> HdcpLevel.V2
            MediaDrm.HDCP_V2_1 -> HdcpLevel.V2_1
            MediaDrm.HDCP_V2_2 -> HdcpLevel.V2_2
            MediaDrm.HDCP_V2_3 -> HdcpLevel.V2_3
            else -> run {
                hdcpIntLevelUnknown = value
                HdcpLevel.UNKNOWN
            }
        }
    }

    /**
     * Does nothing if an instance is already cached, so repeated open() calls need only one
     * close().
     */
    fun open() {
        if (mediaDrm != null) return
        // keep the MediaDrm instance between calls, we stop autoClose.
        autoClose = false
        mediaDrm = getMediaDrm()
    }

    /**
     * Releases the cached instance, if any, and restores per-call release, so later queries create
     * and free their own instance.
     */
    fun close() {
        mediaDrm?.let { mediaDrm -> close(mediaDrm) }
        mediaDrm = null
        autoClose = true
    }

    /**
     * Releases only the given instance and leaves the cache and autoClose untouched.
     */
    fun close(mediaDrm: MediaDrm) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            @Suppress("DEPRECATION")
            mediaDrm.release()
        } else {
            mediaDrm.release()
        }
    }

    /**
     * Allows to execute a block that interacts with the MediaDrm instance, this should normally be
     * a quick operation.
     * @return the corresponding unknown value in case the processing fails / the result of the block
     */
    internal fun <R> withMediaDrm(unknown: R, block: (mediaDrm: MediaDrm) -> R): R {
        // Returns the cached instance while open; otherwise a new one that this call owns.
        val mediaDrm = getMediaDrm()
        return if (mediaDrm == null) {
            unknown
        } else {
            val result = block(mediaDrm)
            // Instances held by open() are kept for later calls; ones created here are released
            // once the block returns.
            if (autoClose) {
                close(mediaDrm)
            }
            result
        }
    }

    private fun getMediaDrm(): MediaDrm? {
        return try {
            // The flag is cleared before each attempt, so a later success overwrites an earlier
            // failure.
            mediaDrmUnknown = false
            mediaDrm ?: MediaDrm(uuid)
        } catch (e: UnsupportedSchemeException) {
            mediaDrmUnknown = true
            null
        }
    }

    companion object {
        /**
         * Returned by the string queries on failure and used in the info text for missing
         * properties.
         */
        const val UNKNOWN = "unknown"
        /**
         * Key read by getInfo from its params map; its value must be a Boolean true to add the
         * debug suffix.
         */
        const val GET_INFO_INCLUDE_DEBUG = "GET_INFO_INCLUDE_DEBUG"

        // The property used with getPropertyString() before API 28
        private const val HDCP_LEVEL_PROPERTY = "hdcpLevel"

        private const val HDCP_LEVEL_VALUE_UNPROTECTED = "Unprotected"
        private const val HDCP_LEVEL_VALUE_HDCP_V1 = "HDCP-1.x"
        private const val HDCP_LEVEL_VALUE_HDCP_V2 = "HDCP-2.0"
        private const val HDCP_LEVEL_VALUE_HDCP_V2_1 = "HDCP-2.1"
        private const val HDCP_LEVEL_VALUE_HDCP_V2_2 = "HDCP-2.2"
        private const val HDCP_LEVEL_VALUE_HDCP_V2_3 = "HDCP-2.3"
        private const val HDCP_LEVEL_VALUE_DISCONNECTED = "Disconnected"
    }
}
