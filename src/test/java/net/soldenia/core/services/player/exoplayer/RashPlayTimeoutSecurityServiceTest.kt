/*
 * Drives RashPlayTimeoutSecurityService on the test scheduler's virtual clock. onStartPlaying arms
 * a fallback that receives the source after three times its timeoutMs, or after six seconds when
 * it has none. A later onStartPlaying replaces the pending fallback, and stopFallback cancels it.
 */
package net.soldenia.core.services.player.exoplayer

import android.app.Application
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.currentTime
import kotlinx.coroutines.test.runTest
import net.soldenia.core.model.RashStreamPlayerSourceUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RashPlayTimeoutSecurityServiceTest {
    /**
     * Only timeoutMs varies, and the assertions compare fired sources with freshly built ones, so
     * they rely on value equality.
     */
    private fun source(timeoutMs: Long?) = RashStreamPlayerSourceUrl("s", "rtsp://stream.example/1", timeoutMs, null, true)

    private val service = RashPlayTimeoutSecurityService()

    @Test
    fun fallbackComesAfterThreeStreamTimeoutsOrSixSecondsWithout() = runTest {
        val fired = mutableListOf<Pair<Long, RashStreamPlayerSourceUrl>>()

        service.onStartPlaying(source(1_000), this) { fired += currentTime to it }
        advanceUntilIdle()
        service.onStartPlaying(source(null), this) { fired += currentTime to it }
        advanceUntilIdle()

        // The first start at 0 fires at 3 × 1000 = 3000; the second starts then and waits 6000, so
        // it fires at 9000.
        assertEquals(listOf(3_000L to source(1_000), 9_000L to source(null)), fired)
    }

    @Test
    fun startingAgainOrStoppingCancelsThePendingFallback() = runTest {
        val fired = mutableListOf<RashStreamPlayerSourceUrl>()

        service.onStartPlaying(source(1_000), this) { fired += it }
        advanceTimeBy(2_000)
        // Restarting at 2000 cancels the first fallback, which was due at 3000; the new one waits
        // 3 × 2000 = 6000 and is due at 8000.
        service.onStartPlaying(source(2_000), this) { fired += it }
        // This brings the clock to 7999, one millisecond before the fallback is due.
        advanceTimeBy(5_999)
        assertEquals(emptyList<RashStreamPlayerSourceUrl>(), fired)
        // The clock passes 8000, so the second source alone fires.
        advanceTimeBy(2)
        assertEquals(listOf(source(2_000)), fired)

        service.onStartPlaying(source(1_000), this) { fired += it }
        // Stopping straight after a start leaves nothing to fire, even once all pending time has
        // run.
        service.stopFallback()
        advanceUntilIdle()
        assertEquals(listOf(source(2_000)), fired)
    }
}
