/*
 * Measures download speed by streaming a remote resource for about five seconds, taking at most
 * one cumulative rate sample per whole elapsed second and returning their mean in kbps. Reading
 * blocks the calling thread; the scope is checked for cancellation only between reads.
 */
package net.soldenia.core.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import net.soldenia.core.services.providers.TimeProvider
import java.io.IOException
import java.net.URL

object UtilsRepository {
    /**
     * Function to start speed test
     */
    fun speedTest(coroutineScope: CoroutineScope): Float {
        val speedArray = ArrayList<Int>()
        val TEST_SIZE = 1024 * 1024 // 1mb
        val PERIOD = 5000 // ms
        val url = URL("http://speedtest.example:8095/fixed/1G")
        var time = TimeProvider.getCurrentTimeMillis()

        var dataSize = 0
        var previousTimer = -1
        var millis: Int
        try {
            val stream = url.openStream()
            stream.use {
                val data = ByteArray(TEST_SIZE)
                // A context without a Job gives null here, which also keeps the loop running.
                while (coroutineScope.coroutineContext[Job]?.isActive != false) {
                    val size = stream.read(data)
                    if (size < 0) {
                        // end of stream
                        break
                    }
                    millis = (TimeProvider.getCurrentTimeMillis() - time).toInt()
                    val currentTimer = millis / 1000 // s
                    dataSize += size // bytes read
                    // For example, 3,145,728 bytes at 2 s gives 3145728*8/2/1024 = 12288 kbps. The
                    // Long keeps the bit count from overflowing Int.
                    if (currentTimer > 0 && dataSize > TEST_SIZE && currentTimer != previousTimer) {
                        // data read in kbps
                        speedArray.add((dataSize.toLong() * Byte.SIZE_BITS / currentTimer / 1024).toInt())
                        if (millis >= PERIOD) {
                            break
                        }
                        previousTimer = currentTimer
                    }
                }
            }
        } catch (e: IOException) {
            // Any I/O failure, including failing to connect, returns 0 rather than a partial
            // average.
            return 0F
        }
        var sumSpeed = 0.0
        speedArray.forEach {
            sumSpeed += it
        }

        // With no samples there is no average, so 0 is returned.
        if (speedArray.isEmpty()) return 0F
        return (sumSpeed / speedArray.size).toFloat() // in kbps
    }
}
