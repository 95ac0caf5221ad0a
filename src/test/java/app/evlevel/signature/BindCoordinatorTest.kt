/*
 * Checks that BindCoordinator keeps at most one bind waiting: a later scheduleBind or launchBind
 * cancels the one still pending, and the provider that survives runs on the main thread. Each
 * provider appends its name and whether it ran on the main looper. Both lists are synchronized
 * because they are written where the provider runs and read by the test thread. Because
 * BindCoordinator is a shared object, pending work is cancelled after each test.
 */
package app.evlevel.signature

import android.app.Application
import android.os.Looper
import app.flow.RequestProvider
import kotlinx.coroutines.cancelChildren
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindCoordinatorTest {
    private val calls = Collections.synchronizedList(ArrayList<String>())
    private val onMain = Collections.synchronizedList(ArrayList<Boolean>())

    private fun provider(name: String) = RequestProvider {
        calls += name
        // Records true only when the provider runs on the main looper's thread.
        onMain += Looper.myLooper() == Looper.getMainLooper()
        Unit
    }

    /** Runs the main looper for [millis], so the delayed binds can reach the main thread. */
    private fun runMainFor(millis: Long) {
        // idle runs only the tasks already queued, so the loop repeats it every 10 ms until the
        // real time runs out, which lets binds that arrive later still run.
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @After
    fun cancelPending() {
        // The job outlives a test, so any bind still pending is cancelled to keep it from firing
        // during the next test.
        BindCoordinator.job.cancelChildren()
    }

    @Test
    fun aLaterBindCancelsThePendingOneAndItsProviderRunsOnTheMainThread() {
        BindCoordinator.scheduleBind(true, provider("first"))
        BindCoordinator.launchBind(true, provider("second"), 50)

        runMainFor(1_500)

        // "first" is cancelled when "second" arrives, so only "second" runs, exactly once, on the
        // main thread.
        assertEquals(listOf("second"), calls)
        assertEquals(listOf(true), onMain)
    }

    @Test
    fun aBindThatMustNotLaunchOnlyCancelsThePendingOne() {
        BindCoordinator.launchBind(true, provider("first"), 50)
        // Passing false cancels "first" and starts nothing of its own, so no provider runs at all.
        BindCoordinator.launchBind(false, provider("second"), 50)

        runMainFor(500)

        assertTrue(calls.isEmpty())
    }
}
