package media

import android.util.Log
import devicetype.OutputType as DeviceType
import kotlinx.coroutines.flow.first
import logging.Logger2 as LogLock

private const val TAG = "ProtectedPlaybackHdl"

/**
 * Returns at once on SCREEN_DISPLAY. On STB it suspends until HDMI is reported plugged, and on UNKNOWN it
 * throws.
 */
suspend fun DeviceType.waitHdmiPlugged(handler: ProtectedPlaybackHandler) {
    when (this) {
        DeviceType.SCREEN_DISPLAY -> {
            handler.logger.log(
                TAG,
                "waitHdmiPlugged: screen display is ready to play"
            )
        }
        DeviceType.STB -> {
            handler.logger.log(
                TAG,
                "waitHdmiPlugged: Waiting for HDMI to be plugged..."
            )
            /* Wait until the HDMI cable is plugged */
            handler.hdmiState?.apply {
                val message = "Waiting for HDMI plugged... isHdmiCurrentlyPlugged:${isPlugged.value}"
                synchronized(LogLock.lock) {
                    Log.i("HdmiListenerService", message, null)
                }
                // Suspends until the plug state is true.
                isPlugged.first { it }
            }
            handler.logger.log(
                TAG,
                "waitHdmiPlugged: HDMI is plugged"
            )
        }
        DeviceType.UNKNOWN -> throw IllegalStateException("Unknown device type: $this")
    }
}
