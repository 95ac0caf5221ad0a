/*
 * Reads HDCP and DRM details from a Widevine MediaDrm. openMediaDrm supplies the held mediaDrm or
 * a fresh instance, and useMediaDrm and queryHdcpLevel release it after use while releaseAfterUse
 * is true. open() turns that off, so one held instance serves repeated queries. The level readers
 * map the numeric API on Android P and later, or the older property strings before it, into
 * HdcpLevel2. Unmapped values are noted for describe's debug form.
 */
package app.drm2

import android.media.MediaDrm
import android.os.Build
import android.media.UnsupportedSchemeException
import androidx.media3.common.C
import app.device.BuildInfo
import devicetype.HdcpLevel2
import devicetype.OutputType

class HdcpChecker {
    /**
     * Held instance that openMediaDrm returns instead of creating one; in this class only open()
     * assigns it.
     */
    var mediaDrm: MediaDrm? = null
    /**
     * Set true when the last openMediaDrm hit UnsupportedSchemeException, and reset to false at
     * the start of each attempt.
     */
    var drmUnavailable = false
    var unknownLevelCode: Int? = null
    var unknownLevelName: String? = null
    private val widevineUuid = C.WIDEVINE_UUID
    /**
     * While true, useMediaDrm and queryHdcpLevel release the drm right after their single use.
     */
    var releaseAfterUse = true
    /**
     * With SCREEN_DISPLAY, currentHdcpLevel answers NO_DIGITAL_OUTPUT without asking the DRM,
     * while maxHdcpLevel ignores this field.
     */
    var outputType = OutputType.UNKNOWN

    /**
     * Any code outside the listed MediaDrm constants yields UNKNOWN and is kept in
     * unknownLevelCode, so a reported UNKNOWN and an unmapped code can be told apart.
     */
    fun hdcpLevelFromCode(code: Int): HdcpLevel2 {
        unknownLevelCode = null
        return when (code) {
            MediaDrm.HDCP_LEVEL_UNKNOWN -> HdcpLevel2.UNKNOWN
            MediaDrm.HDCP_NONE -> HdcpLevel2.NONE
            MediaDrm.HDCP_V1 -> HdcpLevel2.V1
            MediaDrm.HDCP_V2 -> HdcpLevel2.V2
            MediaDrm.HDCP_V2_1 -> HdcpLevel2.V2_1
            MediaDrm.HDCP_V2_2 -> HdcpLevel2.V2_2
            MediaDrm.HDCP_V2_3 -> HdcpLevel2.V2_3
            MediaDrm.HDCP_NO_DIGITAL_OUTPUT -> HdcpLevel2.NO_DIGITAL_OUTPUT
            else -> {
                unknownLevelCode = code
                HdcpLevel2.UNKNOWN
            }
        }
    }

    /**
     * Matches the property text exactly: "HDCP-2.2" gives V2_2, but "hdcp-2.2" gives UNKNOWN and
     * is stored in unknownLevelName.
     */
    fun hdcpLevelFromName(name: String): HdcpLevel2 {
        unknownLevelName = null
        return when (name) {
            "Unprotected" -> HdcpLevel2.NONE
            "Disconnected" -> HdcpLevel2.NO_DIGITAL_OUTPUT
            "HDCP-1.x" -> HdcpLevel2.V1
            "HDCP-2.0" -> HdcpLevel2.V2
            "HDCP-2.1" -> HdcpLevel2.V2_1
            "HDCP-2.2" -> HdcpLevel2.V2_2
            "HDCP-2.3" -> HdcpLevel2.V2_3
            else -> {
                unknownLevelName = name
                HdcpLevel2.UNKNOWN
            }
        }
    }

    fun currentHdcpLevel(mediaDrm: MediaDrm): HdcpLevel2 {
        if (outputType == OutputType.SCREEN_DISPLAY) {
            return HdcpLevel2.NO_DIGITAL_OUTPUT
        }
        return try {
            // connectedHdcpLevel exists from API 28, so older systems fall back to the "hdcpLevel"
            // property string; any exception from either path yields UNKNOWN.
            if (BuildInfo.sdkInt >= Build.VERSION_CODES.P) {
                val hdcpLevel = mediaDrm.connectedHdcpLevel
                hdcpLevelFromCode(hdcpLevel)
            } else {
                val hdcpLevel = mediaDrm.getPropertyString("hdcpLevel")
                hdcpLevelFromName(hdcpLevel)
            }
        } catch (e: Exception) {
            HdcpLevel2.UNKNOWN
        }
    }

    fun maxHdcpLevel(mediaDrm: MediaDrm): HdcpLevel2 {
        return try {
            if (BuildInfo.sdkInt >= Build.VERSION_CODES.P) {
                val maxHdcpLevel = mediaDrm.maxHdcpLevel
                hdcpLevelFromCode(maxHdcpLevel)
            } else {
                val maxHdcpLevel = mediaDrm.getPropertyString("maxHdcpLevel")
                hdcpLevelFromName(maxHdcpLevel)
            }
        } catch (e: Exception) {
            HdcpLevel2.UNKNOWN
        }
    }

    fun openMediaDrm(): MediaDrm? {
        return try {
            drmUnavailable = false
            var drm = mediaDrm
            if (drm == null) {
                // A newly created instance is returned but not stored, so without open() each call
                // creates another. Only UnsupportedSchemeException is caught.
                drm = MediaDrm(widevineUuid)
            }
            drm
        } catch (e: UnsupportedSchemeException) {
            drmUnavailable = true
            null
        }
    }

    fun <T> useMediaDrm(defaultValue: T, action: (MediaDrm) -> T): T {
        val drm = openMediaDrm()
        if (drm != null) {
            val result = action(drm)
            if (releaseAfterUse) {
                if (BuildInfo.sdkInt >= Build.VERSION_CODES.P) {
                    drm.release()
                } else {
                    drm.release()
                }
            }
            return result
        }
        return defaultValue
    }

    fun queryHdcpLevel(): HdcpLevel2 {
        val mediaDrm = openMediaDrm()
        var hdcpLevel = HdcpLevel2.UNKNOWN
        if (mediaDrm != null) {
            hdcpLevel = currentHdcpLevel(mediaDrm)
            if (releaseAfterUse) {
                if (BuildInfo.sdkInt >= Build.VERSION_CODES.P) {
                    mediaDrm.release()
                } else {
                    mediaDrm.release()
                }
            }
        }
        return hdcpLevel
    }

    /** Keeps one MediaDrm open between queries; a checker that holds one already keeps it. */
    fun open() {
        if (mediaDrm == null) {
            // This is turned off before opening, so the query methods stop releasing the held drm.
            // A failed open leaves mediaDrm null, and a later open() tries again.
            releaseAfterUse = false
            mediaDrm = openMediaDrm()
        }
    }

    /** Whether the connected output is HDCP protected. */
    fun isExternallyProtected(mediaDrm: MediaDrm): Boolean = currentHdcpLevel(mediaDrm).isReady

    /**
     * One line on the DRM: its description, version, vendor, security level and the connected and
     * maximum HDCP levels. GET_INFO_PARAM_L3_ENFORCED reports an L1 device as "L3 (forced)";
     * GET_INFO_INCLUDE_DEBUG adds why the DRM or the level is unknown. "unknown" if reading fails.
     * DrmInfoProvider's drmStatus reads this text.
     */
    fun describe(mediaDrm: MediaDrm, options: Map<String, Boolean>): String = try {
        val desc = getPropertySafe(mediaDrm, "description")
        val ver = getPropertySafe(mediaDrm, "version")
        val vendor = getPropertySafe(mediaDrm, "vendor")
        // Any other securityLevel, including the "unknown" that getPropertySafe returns on
        // failure, is shown as "unknown".
        val level = when (getPropertySafe(mediaDrm, "securityLevel")) {
            "L1" -> if (options["GET_INFO_PARAM_L3_ENFORCED"] == true) "L3 (forced)" else "L1"
            "L3" -> "L3"
            else -> "unknown"
        }
        val text = "security: $desc ($ver, $vendor), level: $level, connected HDCP level: " +
            "${currentHdcpLevel(mediaDrm)}, device max HDCP level: ${maxHdcpLevel(mediaDrm)}"
        // maxHdcpLevel runs after currentHdcpLevel, so the unknown-level field for the API in use
        // shows the maximum-level lookup rather than the connected one.
        if (options["GET_INFO_INCLUDE_DEBUG"] == true) {
            "$text, mediaDrm: $drmUnavailable, hdcpIntLvl: $unknownLevelCode, hdcpStringLvl: $unknownLevelName"
        } else {
            text
        }
    } catch (e: Exception) {
        "unknown"
    }

    companion object {
        fun getPropertySafe(mediaDrm: MediaDrm, key: String): String {
            // Returns "unknown" on any exception, so one unreadable property does not drop the
            // other parts of describe's line.
            return try {
                mediaDrm.getPropertyString(key)
            } catch (e: Exception) {
                "unknown"
            }
        }
    }
}
