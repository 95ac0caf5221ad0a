/*
 * Runs a speed test on the IO dispatcher, logs the result to Logcat and RecentLog, and reports
 * whether it exceeds a fixed bandwidth threshold.
 */
package net.soldenia.core.services

import android.util.Log
import app.util4.RecentLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.UtilsRepository

object SpeedTestService {
    private const val TAG = "SpeedTestService"

    private const val SATISFACTORY_BANDWIDTH_MBPS = 20

    private val ioDispatcher = Dispatchers.IO
    private val errorOnlineLogger = RecentLog

    suspend fun checkLocalBandwidth(): Boolean {
        // Integer division of the measured value to get Mbits/s
        val speedValue = withContext(ioDispatcher) { (UtilsRepository.speedTest(this) / 1000).toFloat() }
        Log.i(TAG, "Current speed test value: $speedValue Mbits/s")
        errorOnlineLogger.log("Current speed test value: $speedValue Mbits/s")
        // The check is strictly greater, so a measurement of 20000 becomes 20.0 and fails, while
        // 21000 passes.
        return speedValue > SATISFACTORY_BANDWIDTH_MBPS
    }
}
