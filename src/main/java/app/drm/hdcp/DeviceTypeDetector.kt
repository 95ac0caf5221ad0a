package app.drm.hdcp

import android.os.Build
import kotlinx.coroutines.delay
import net.soldenia.core.services.drm.WidevineDrmHelper
import net.soldenia.core.services.hdmi.DeviceTypeHelper.DeviceType
import net.soldenia.core.services.hdmi.HdcpLevel

/**
 * Detects the current device type depending on the plugged peripheral:
 * screen or set-top box (STB).
 */
class DeviceTypeDetector {

    /**
     * Specific hack used to detect STB.
     *
     * Takes 500ms samples during the next `timeoutMillis` to read the connected DRM HDCP level.
     * A change of the level between two samples means an STB is present.
     *
     * @param timeoutMillis maximum polling time
     * @return `DeviceType.SCREEN_DISPLAY` (screen) or `DeviceType.STB` (set-top box), or
     * `DeviceType.UNKNOWN` if no sample was taken.
     */
    internal suspend fun pollDeviceType(timeoutMillis: Long, drmHelper: WidevineDrmHelper): DeviceType {
        var deviceType: DeviceType = DeviceType.UNKNOWN
        var startingActiveLevel = drmHelper.getConnectedHdcpLevel()

        var elapsedMillis = 0L
        // Because the test is <=, one extra sample is taken: a 1000 ms timeout samples at 500,
        // 1000 and 1500 ms. A negative timeout takes no sample, so the result stays UNKNOWN.
        while (elapsedMillis <= timeoutMillis) {
            delay(GET_HDCP_LEVEL_DELAY)
            elapsedMillis += GET_HDCP_LEVEL_DELAY
            when (val endingActiveLevel = drmHelper.getConnectedHdcpLevel()) {
                startingActiveLevel -> {
                    // An unchanged level means a screen only when there is no digital output; any
                    // other stable level counts as STB. The last sample decides the result.
                    deviceType = if (startingActiveLevel == HdcpLevel.NO_DIGITAL_OUTPUT) {
                        DeviceType.SCREEN_DISPLAY
                    } else {
                        DeviceType.STB
                    }
                    // update for next iteration
                    startingActiveLevel = endingActiveLevel
                }

                else -> {
                    // HDCP protections have changed, an STB is present
                    deviceType = DeviceType.STB
                    return deviceType
                }
            }
        }
        return deviceType
    }

    /**
     * Detect device type.
     * @param latencyTimeoutMillis maximum polling time when the max HDCP level is not known
     */
    internal suspend fun resolveDeviceType(latencyTimeoutMillis: Long): DeviceType {
        val drm = WidevineDrmHelper()
        drm.open()

        val deviceType = try {
            when {
            // SDK case
            Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                    || Build.FINGERPRINT.startsWith("generic")
                    || Build.MODEL.contains("google_sdk")
                    || Build.PRODUCT.contains("sdk_google") || Build.PRODUCT.contains("google_sdk") || Build.PRODUCT.contains(
                "sdk"
            ) -> return DeviceType.SCREEN_DISPLAY

            else -> when (drm.getMaxHdcpLevel()) {
                // Polling is only needed when the maximum level cannot tell the device type by
                // itself.
                HdcpLevel.UNKNOWN, HdcpLevel.NONE -> pollDeviceType(latencyTimeoutMillis, drm)
                HdcpLevel.NO_DIGITAL_OUTPUT -> DeviceType.SCREEN_DISPLAY
                // Other cases, STB
                else -> DeviceType.STB
            }
        }
        } finally {
            drm.close()
        }
        return deviceType
    }

    private companion object {
        // Split time between HDCP level check in milliseconds
        private const val GET_HDCP_LEVEL_DELAY = 500L
    }
}
