/*
 * Reacts to HDMI plug events by gating playback on HDCP. A plug event launches a coroutine that
 * opens the shared DRM helper, polls the connected HDCP level until it is protected, then starts
 * playback, or falls back to OTT if 5000 ms pass first. An unplug stops the player. Each event
 * cancels the job before it, and the new job joins that old job, so the single helper is closed
 * before it is opened again.
 */
package app.drm.hdcp

import android.util.Log
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import net.soldenia.core.services.drm.DrmHelper
import net.soldenia.core.services.drm.WidevineDrmHelper
import net.soldenia.core.services.hdmi.HdmiPlugStateChangedHandler
import net.soldenia.core.services.player.PlayerManager

class TvHdmiPlugStateChangedHandler(
    private val externalScope: LifecycleCoroutineScope
) : HdmiPlugStateChangedHandler, CoroutineScope {
    /**
     * Borrows the lifecycle scope's context, so launched jobs are cancelled along with that
     * lifecycle.
     */
    override val coroutineContext: CoroutineContext
        get() = externalScope.coroutineContext

    private val drmHelper: DrmHelper = WidevineDrmHelper()
    private var pendingJob: Job? = null
    private val hdcpTimeout = 0.5.seconds
    private val logTag = "TvHdmiPlugStateChangedHandler"

    override fun onHdmiPlugStateChanged(isPlugged: Boolean) {
        // kill running job if any
        val previousJob = pendingJob
        previousJob?.cancel()
        if (isPlugged) {
            pendingJob = launch {
                // let the previous job release the helper before it is opened again
                previousJob?.join()
                drmHelper.open()
                try {
                    // At 500 ms per poll, about ten reads fit in the limit. Only the timeout is
                    // caught below; a cancel from a newer event propagates, but the finally block
                    // still closes the helper.
                    withTimeout(5000L) {
                        var hdcpLevel = drmHelper.getConnectedHdcpLevel()
                        // wait until the connected output is HDCP protected
                        while (isActive && !hdcpLevel.isProtected) {
                            delay(hdcpTimeout)
                            hdcpLevel = drmHelper.getConnectedHdcpLevel()
                        }
                        // HDCP is OK, try to play
                        Log.v(logTag, "HDCP OK $hdcpLevel, try to play")
                        PlayerManager.playCurrentDataSource()
                    }
                } catch (e: TimeoutCancellationException) {
                    Log.v(logTag, "No stable HDCP after 5000 ms, fallback to ott")
                    PlayerManager.switchToOtt()
                } finally {
                    drmHelper.close()
                }
            }
        } else {
            Log.v(logTag, "HDMI unplugged -> Stop")
            PlayerManager.stop()
        }
    }
}
