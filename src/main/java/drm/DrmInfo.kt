package drm

import app.drm2.HdcpChecker
import devicetype.HdcpLevel2 as HdcpLevel
import kotlin.time.Duration
import media.DrmScheme

/** What the player knows of the device's DRM and HDCP state for the current [scheme]. */
interface DrmInfo {
    var scheme: DrmScheme?

    fun isReady(hdcp: HdcpLevel?): Boolean

    fun currentHdcpLevel(): HdcpLevel

    fun isExternallyProtected(): Boolean

    suspend fun waitStableHdcpLevel(timeout: Duration): HdcpLevel

    fun release()

    fun drmStatus(): String

    fun hdcpChecker(): HdcpChecker?

    /** Opens the DRM of the current [scheme]'s checker, once, so it stays open between queries. */
    fun open() {
        hdcpChecker()?.open()
    }
}
