/*
 * Prepares protected playback by opening the DRM session and fixing the output device type before
 * waiting for a display. resolveDeviceType sets the session scheme and opens the session. It takes
 * the persisted device type unless that is absent or UNKNOWN, otherwise runs the device check, and
 * hands the result to the HDCP checker. It then waits up to ten seconds for an HDMI state other
 * than UNPLUGGED and sets the type again when PLUGGED arrives. A timeout becomes
 * HdmiPluggedTimeoutException.
 */
package media

import drm.DrmInfo as DrmSession
import devicetype.OutputType as DeviceType
import devicetype.DeviceTypeHelper2
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withTimeout
import logging.Logger2
import net.soldenia.core.services.hdmi.HdmiListenerService
import net.soldenia.player.core.hdmi.HdmiPluggedTimeoutException

/** Handle playback of protected content, specifically related to HDCP check */
class ProtectedPlaybackHandler(
    private val deviceStore: DeviceTypeHelper2,
    private val playbackSession: DrmSession,
    internal val hdmiState: HdmiListenerService?,
    internal val logger: Logger2
) : CoroutineScope {
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    suspend fun resolveDeviceType(config: DrmConfig) {
        val scheme = config.scheme
        playbackSession.scheme = scheme
        playbackSession.open()

        val persistedDeviceType = deviceStore.deviceTypeKeeper.getPersistedDeviceType()

        val deviceType = persistedDeviceType?.takeIf { it != DeviceType.UNKNOWN }
            ?: deviceStore.checkDeviceType(DeviceTypeHelper2.TIMEOUT)

        // With no HDCP checker nothing is set, and the wait for the display still runs.
        playbackSession.hdcpChecker()?.outputType = deviceType

        awaitDisplayConnected(deviceType, DISCONNECT_TIMEOUT)
    }

    /**
     * Without an HDMI service the chain is null and returns at once; any state other than
     * UNPLUGGED or PLUGGED ends the wait without touching the checker.
     */
    internal suspend fun awaitDisplayConnected(deviceType: DeviceType, timeout: Duration) {
        try {
            withTimeout(timeout) {
                hdmiState?.hdmiState
                    ?.onEach { logger.info(TAG, "deviceType=$deviceType, hdmiState=$it") }
                    ?.first { it != HdmiState.UNPLUGGED } // suspends while the display is disconnected
                    ?.let {
                        if (it == HdmiState.PLUGGED) {
                            // always update deviceType
                            playbackSession.hdcpChecker()?.outputType = deviceType
                        }
                    }
            }
        } catch (e: TimeoutCancellationException) {
            // The cancellation from withTimeout is turned into the player's own timeout exception.
            logger.warn(TAG, "after $timeout display still disconnected, throw timeout exception")
            throw HdmiPluggedTimeoutException()
        }
    }

    private companion object {
        private const val TAG = "ProtectedPlaybackHdl"
        private val DISCONNECT_TIMEOUT = 10.seconds
    }
}
