package devicetype

import android.util.Log
import devicetype.OutputType as DeviceType
import app.auth.RightsTokenCollector
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import logging.Logger2 as Logger
import net.soldenia.core.services.SharedPrefService
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Create an helper for checking the device type.
 * It uses coroutines to do this task asynchronously.
 * It could take some time to get the device type, that's why a timeout is required on the call.
 *
 * @property deviceTypeFetcher Fetcher for getting the device type
 * @property deviceTypeKeeper Store for saving the device type
 */
class DeviceTypeHelper2(private val deviceTypeFetcher: RightsTokenCollector, val deviceTypeKeeper: SharedPrefService) {
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * Get device type asynchronously
     * A timeout is required as this task could take some time.
     *
     * @param timeout Timeout before canceling request
     * @return Device type
     * @see deviceTypeFetcher
     * @see deviceTypeKeeper
     */
    suspend fun checkDeviceType(timeout: Duration): DeviceType = try {
        // The timeout covers both the fetch and the store, so a slow write also counts against it.
        withTimeout(timeout) {
            // Fetch device type in an IO dispatcher
            val deviceType = withContext(ioDispatcher) {
                // The same timeout is also passed to the fetcher. A null result falls back to
                // SCREEN_DISPLAY, and that fallback is stored like a fetched type.
                deviceTypeFetcher.invoke(timeout) as DeviceType? ?: DeviceType.SCREEN_DISPLAY

            }
            // Store device type in an IO dispatcher
            withContext(ioDispatcher) {
                // Reached only when the fetch finished in time, so a timed-out check never stores
                // anything.
                deviceTypeKeeper.persistDeviceType(deviceType)
            }

            deviceType
        }
    } catch (e: TimeoutCancellationException) {
        // Could not finish to get device type because it takes more time to execute that given timeout
        synchronized(Logger.lock) {
            Log.e("DeviceTypeHelper", "Device type check timed out", e)
        }
        // The fallback on timeout is returned without being stored. Only timeouts are caught here;
        // other exceptions propagate.
        DeviceType.SCREEN_DISPLAY
    }

    companion object {
        val TIMEOUT: Duration = 5.toDuration(DurationUnit.SECONDS)
    }
}
