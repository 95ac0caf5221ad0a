package drm

import app.drm2.HdcpChecker
import devicetype.HdcpLevel
import kotlin.time.Duration
import media.DrmScheme

/** The device's DRM and HDCP state for the playback's DRM scheme (see media.DrmInfoProvider). */
interface DrmInfo {
    /** The scheme the HDCP queries go through; null answers UNKNOWN, false or no info. */
    var scheme: DrmScheme?

    fun isReady(hdcp: HdcpLevel?): Boolean

    fun currentHdcpLevel(): HdcpLevel

    fun isExternallyProtected(): Boolean

    /** Waits until the HDCP level is ready, at most [timeout]. */
    suspend fun waitStableHdcpLevel(timeout: Duration): HdcpLevel

    fun release()

    /** A text describing the DRM, for error details and diagnostics. */
    fun drmStatus(): String

    fun hdcpChecker(): HdcpChecker?
}
