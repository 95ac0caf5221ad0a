/*
 * Specialises DrmHelper for the scheme named by a fixed UUID, reporting a security level read from
 * the securityLevel property instead of HDCP levels. Its getLevelsInfo and getInfo overrides still
 * go through withMediaDrm, so open() and close() control instance reuse as in the base. No HDCP
 * conversion runs on these paths, so only mediaDrmUnknown in the debug suffix is fresh. The two
 * HDCP fields keep whatever earlier base calls left, null at first.
 */
package net.soldenia.core.services.drm

import android.media.MediaDrm
import java.util.UUID

/**
 * The UUID is built from fixed most- and least-significant halves, so every instance targets the
 * same scheme.
 */
class PlayReadyDrmHelper : DrmHelper(UUID(-7348484286925749626L, -6083546864340672619L)) {

    enum class SecurityLevel { SL150, SL3000, UNKNOWN }

    fun getSecurityLevel(): SecurityLevel = withMediaDrm(SecurityLevel.UNKNOWN) { mediaDrm -> getSecurityLevel(mediaDrm) }

    /**
     * Uses an exact string match: the UNKNOWN string returned on a failed read, a null, or any
     * other value such as "SL2000" all give SecurityLevel.UNKNOWN.
     */
    fun getSecurityLevel(mediaDrm: MediaDrm): SecurityLevel {
        return when (getMediaDrmProperty(mediaDrm, "securityLevel")) {
            "SL3000" -> SecurityLevel.SL3000
            "SL150" -> SecurityLevel.SL150
            else -> SecurityLevel.UNKNOWN
        }
    }

    /**
     * Produces text such as "security: d (v, x), level: SL3000", with the same Boolean-only debug
     * rule as the base.
     */
    override fun getInfo(mediaDrm: MediaDrm, params: Map<String, Any>): String {
        return try {
            val descr = getMediaDrmProperty(mediaDrm, "description") ?: UNKNOWN
            val vers = getMediaDrmProperty(mediaDrm, "version") ?: UNKNOWN
            val vendor = getMediaDrmProperty(mediaDrm, "vendor") ?: UNKNOWN
            val level = getSecurityLevel(mediaDrm)
            val debug = (params[GET_INFO_INCLUDE_DEBUG] as? Boolean) == true
            "security: $descr ($vers, $vendor), level: $level" + if (debug) ", mediaDrm: $mediaDrmUnknown, hdcpIntLvl: $hdcpIntLevelUnknown, hdcpStringLvl: $hdcpStringLevelUnknown" else ""
        } catch (e: Exception) {
            UNKNOWN
        }
    }

    /**
     * Return type narrowed by the overrides below, so callers holding this class get the security
     * level without a cast.
     */
    data class PlayReadyLevelsInfo(val securityLevel: SecurityLevel) : DrmHelper.LevelsInfo

    override fun getLevelsInfo(): PlayReadyLevelsInfo {
        return withMediaDrm(PlayReadyLevelsInfo(SecurityLevel.UNKNOWN)) { mediaDrm ->
            PlayReadyLevelsInfo(getSecurityLevel(mediaDrm))
        }
    }

    override fun getLevelsInfo(mediaDrm: MediaDrm): PlayReadyLevelsInfo =
        PlayReadyLevelsInfo(getSecurityLevel(mediaDrm))

    companion object {
        private const val SECURITY_LEVEL_PROPERTY = "securityLevel"
        private const val SECURITY_LEVEL_VALUE_PR3000 = "SL3000"
        private const val SECURITY_LEVEL_VALUE_PR150 = "SL150"
    }
}
