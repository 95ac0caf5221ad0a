package drm

import devicetype.HdcpLevel2 as HdcpLevel
/** The protection state of a playback: its DRM info and the HDCP level read at launch. */
class DrmSource(val licenseSource: DrmInfo) : LicenseSource {
    /** The HDCP level when playback was launched; null until the player has read it. */
    var hdcpLevel: HdcpLevel? = null
}
