/*
 * Exposes HDCP and DRM status for the current scheme through one HdcpChecker whose MediaDrm is
 * opened when the provider is built and kept open between calls. The scheme decides which checker
 * is used: null gives no checker, so queries fall back to UNKNOWN, false or a fixed text; WIDEVINE
 * uses the shared checker; any other scheme throws UnsupportedSchemeException. waitStableHdcpLevel
 * polls every half second within the caller's timeout, and errors thrown while polling are logged
 * and turn into UNKNOWN. release closes the MediaDrm and cancels this provider's MainScope, so it
 * belongs after the last query.
 */
package media

import android.media.UnsupportedSchemeException
import android.util.Log
import devicetype.HdcpLevel2 as HdcpLevel
import drm.DrmInfo
import app.drm2.HdcpChecker
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeout
import logging.Logger2 as LogLock

/**
 * Reads the [HdcpLevel] through a [HdcpChecker] in a coroutine
 * and stores the current [DrmScheme].
 */
class DrmInfoProvider : DrmInfo, CoroutineScope by MainScope() {

    override var scheme: DrmScheme? = null

    /**
     * A null level counts as not ready.
     */
    override fun isReady(hdcp: HdcpLevel?) = hdcp?.isReady ?: false

    override fun currentHdcpLevel() = hdcpChecker()?.queryHdcpLevel() ?: HdcpLevel.UNKNOWN

    override fun isExternallyProtected() =
        hdcpChecker()?.let { hdcp -> hdcp.useMediaDrm(false) { hdcp.isExternallyProtected(it) } } ?: false

    override suspend fun waitStableHdcpLevel(timeout: Duration): HdcpLevel = withTimeout(timeout) {
        awaitStableHdcpLevel()
    }

    override fun release() {
        // Closes the session that the checker keeps open because releaseAfterUse is false.
        checker.mediaDrm?.release()
        checker.mediaDrm = null
        // Cancelling the MainScope makes isActive false, which ends any polling loop in
        // waitForHdcpReady at its next check.
        cancel()
    }

    override fun drmStatus(): String =
        hdcpChecker()?.let { hdcp ->
            val options = mapOf("GET_INFO_INCLUDE_DEBUG" to true)
            hdcp.useMediaDrm("unknown") { hdcp.describe(it, options) }
        }
            ?: "No DRM info available"

    // Opens the DRM once if it is not open yet
    private val checker = HdcpChecker().apply {
        // Opens the DRM session only if the new checker has none, and marks it to stay open so
        // every later query reuses it until release.
        if (mediaDrm == null) {
            releaseAfterUse = false
            mediaDrm = openMediaDrm()
        }
    }

    override fun hdcpChecker()
    : HdcpChecker? = when (scheme) {
        null -> null
        DrmScheme.WIDEVINE -> checker
        else -> throw UnsupportedSchemeException("Unsupported DRM scheme: ${scheme?.name}")
    }

    /**
     * Waits for a ready HDCP level, falling back to UNKNOWN when it fails.
     */
    private suspend fun awaitStableHdcpLevel(): HdcpLevel =
        try {
            waitForHdcpReady()
        } catch (e: Exception) {
            // Log writes are serialised on the shared logging lock.
            synchronized(LogLock.lock) {
                Log.e(TAG, "waitStableHdcpLevel", e)
            }
            // A null result joins the case where no level was found and is replaced by UNKNOWN
            // below.
            null
        } ?: HdcpLevel.UNKNOWN

    /**
     * Polls the HDCP level at a fixed interval until it is ready.
     */
    private suspend fun waitForHdcpReady(): HdcpLevel? {
        val checker = hdcpChecker() ?: return null
        var level = checker.queryHdcpLevel()
        val levelMessage = "HDCP level is $level"
        synchronized(LogLock.lock) {
            Log.i(TAG, levelMessage, null)
        }
        // isActive belongs to this provider's scope. A null level also stops the loop, because
        // null == false is false, and that null is returned.
        while (isActive && level?.isReady == false) {
            delay(POLL_INTERVAL)
            level = checker.queryHdcpLevel()
        }
        val readyMessage = "HDCP OK $level, is ready to play"
        synchronized(LogLock.lock) {
            Log.i(TAG, readyMessage, null)
        }
        return level
    }
    
    private companion object {
        private const val TAG = "AndroidDrmInfoProvider"
        /**
         * With a 3 second timeout this allows about six queries after the first one.
         */
        private val POLL_INTERVAL = 0.5.seconds
    }
}
