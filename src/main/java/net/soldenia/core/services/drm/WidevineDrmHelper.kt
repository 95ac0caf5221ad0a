/*
 * Reports the Widevine security level and HDCP levels through MediaDrm, using DrmHelper's property
 * and HDCP getters. Queries come in two forms: one uses a MediaDrm from the caller, and the other
 * goes through withMediaDrm, passing an all-UNKNOWN info or false as its first argument. The
 * security level string maps to L1, L3 or UNKNOWN. That level, together with the connected HDCP
 * level, decides whether HD is allowed.
 */
package net.soldenia.core.services.drm

import android.media.MediaDrm
import net.soldenia.core.services.hdmi.HdcpLevel
import java.util.UUID

class WidevineDrmHelper :
    DrmHelper(UUID(-1301668207276963122L, -6645017420763422227L/* WV widevine UUID */)) {

    companion object {
        /** getInfo param: when true, an L1 level is reported as forced L3 */
        const val GET_INFO_PARAM_L3_ENFORCED = "GET_INFO_PARAM_L3_ENFORCED"
        private const val SECURITY_LEVEL_PROPERTY = "securityLevel"
        private const val SECURITY_LEVEL_VALUE_L3 = "L3"
        private const val SECURITY_LEVEL_VALUE_L1 = "L1"
    }

    enum class SecurityLevel {
        L1,
        L3,
        UNKNOWN;

        /**
         * UNKNOWN and L3 are never ok, and L1 is ok only when L3 is not enforced.
         */
        fun isOkForHd(isLevel3Enforced: Boolean): Boolean = this == L1 && !isLevel3Enforced
    }

    data class WidevineLevelsInfo(
        val securityLevel: SecurityLevel,
        val connectedHdcpLevel: HdcpLevel,
        val maxHdcpLevel: HdcpLevel
    ) : LevelsInfo

    private fun getSecurityLevel(mediaDrm: MediaDrm): SecurityLevel =
        when (getMediaDrmProperty(mediaDrm, SECURITY_LEVEL_PROPERTY)) {
            SECURITY_LEVEL_VALUE_L1 -> SecurityLevel.L1
            SECURITY_LEVEL_VALUE_L3 -> SecurityLevel.L3
            else -> SecurityLevel.UNKNOWN
        }

    override fun getLevelsInfo(mediaDrm: MediaDrm): WidevineLevelsInfo =
        WidevineLevelsInfo(getSecurityLevel(mediaDrm), getConnectedHdcpLevel(mediaDrm), getMaxHdcpLevel(mediaDrm))

    override fun getLevelsInfo(): WidevineLevelsInfo =
        withMediaDrm(WidevineLevelsInfo(SecurityLevel.UNKNOWN, HdcpLevel.UNKNOWN, HdcpLevel.UNKNOWN)) {
            WidevineLevelsInfo(getSecurityLevel(it), getConnectedHdcpLevel(it), getMaxHdcpLevel(it))
        }

    /**
     * Missing properties read as "unknown", and any exception during the queries turns the whole
     * result into "unknown". The L3 flag only changes how an L1 level is shown. Debug fields are
     * added only when params holds true under "GET_INFO_INCLUDE_DEBUG".
     */
    override fun getInfo(mediaDrm: MediaDrm, params: Map<String, Any>): String = try {
        val drmVendor = getMediaDrmProperty(mediaDrm, MediaDrm.PROPERTY_DESCRIPTION) ?: "unknown"
        val drmRevision = getMediaDrmProperty(mediaDrm, MediaDrm.PROPERTY_VERSION) ?: "unknown"
        val drmReleaseDate = getMediaDrmProperty(mediaDrm, MediaDrm.PROPERTY_VENDOR) ?: "unknown"
        val drmLevel = when (getSecurityLevel(mediaDrm)) {
            SecurityLevel.L1 -> if ((params[GET_INFO_PARAM_L3_ENFORCED] as? Boolean) == true) "L3 (forced)" else "L1"
            SecurityLevel.L3 -> "L3"
            SecurityLevel.UNKNOWN -> "unknown"
        }
        val connectedHdcpLevel = getConnectedHdcpLevel(mediaDrm)
        val maxHdcpLevel = getMaxHdcpLevel(mediaDrm)
        "security: $drmVendor ($drmRevision, $drmReleaseDate), level: $drmLevel, connected HDCP level: $connectedHdcpLevel, device max HDCP level: $maxHdcpLevel" +
            if ((params["GET_INFO_INCLUDE_DEBUG"] as? Boolean) == true) ", mediaDrm: $mediaDrmUnknown, hdcpIntLvl: $hdcpIntLevelUnknown, hdcpStringLvl: $hdcpStringLevelUnknown" else ""
    } catch (e: Exception) {
        "unknown"
    }

    /**
     * @param widevineL3Enforced true when L3 is forced, which rules out HD
     */
    fun isOkForHd(widevineL3Enforced: Boolean): Boolean =
        withMediaDrm(false) {
            // Because && short-circuits, the connected HDCP level is queried only when the
            // security level check passes.
            getSecurityLevel(it).isOkForHd(widevineL3Enforced) && getConnectedHdcpLevel(it).isProtected
        }

}
