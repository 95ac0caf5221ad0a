/*
 * Determines the device type by running the configured check on the I/O dispatcher, then stores
 * the result's name in shared preferences, where the companion reads it back. The running check is
 * held in one job, so a new run or stopDeviceTypeCheck can cancel it; a cancelled check stores
 * UNKNOWN.
 */
package net.soldenia.core.services.hdmi

import app.config.AppConfig as OQEECore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.services.SharedPrefService

internal class DeviceTypeHelper(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val oqeeCore: OQEECore = OQEECore,
) {
    enum class DeviceType {
        SCREEN_DISPLAY, STB, UNKNOWN
    }

    companion object {
        fun readDeviceTypeFromSharedPreferences(): DeviceType {
            return try {
                val storedDeviceTypeKey = SharedPrefService.readAndroidTvDeviceType()
                // valueOf throws for a name that matches no constant, and any exception here
                // yields UNKNOWN.
                DeviceType.valueOf(storedDeviceTypeKey)
            } catch (_: Exception) {
                DeviceType.UNKNOWN
            }
        }
    }

    private var job: Job? = null

    private fun cancelCheckJob() {
        job?.cancel()
        job = null
    }

    /**
     * maxCheckTimeMs is only passed on to deviceTypeCheck.
     */
    suspend fun runDeviceTypeCheck(scope: CoroutineScope, maxCheckTimeMs: Long = Long.MAX_VALUE) {
        var deviceType = DeviceType.UNKNOWN

        // A check still running from an earlier call is cancelled before the new one starts.
        job?.cancel()
        val checkJob = scope.launch {
            withContext(ioDispatcher) {
                // Without a check or a result, the device is treated as a screen display
                deviceType = oqeeCore.deviceTypeCheck.invoke(maxCheckTimeMs) as? DeviceType ?: DeviceType.SCREEN_DISPLAY
            }
        }
        job = checkJob

        // join returns even when the check was cancelled, and then deviceType is still UNKNOWN.
        checkJob.join()

        cancelCheckJob()

        withContext(ioDispatcher) {
            SharedPrefService.writeAndroidTvDeviceType(deviceType.name)
        }
    }

    fun stopDeviceTypeCheck() {
        cancelCheckJob()
    }
}
