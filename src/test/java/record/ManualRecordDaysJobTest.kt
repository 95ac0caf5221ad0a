package record

import android.app.Activity
import android.icu.text.DateFormat
import android.icu.util.Calendar
import android.os.Looper
import android.view.KeyEvent
import androidx.test.platform.app.InstrumentationRegistry
import app.recording.ActivityBackPressAction
import app.recording.RecordingFragment
import app.ui.model.UiChannel
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.AppLauncher
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.library.LibraryRecordActivity
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowChoreographer
import server.ApiStandIn
import server.SharedStandIn
import server.startSignedInOnSharedStandIn
import java.time.Duration

/**
 * The library's manual recording by the remote: the channel grid opens with its first channel focused, OK opens its
 * days, today and the 14 that follow, and today's hour is recorded from now on, its end after its start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = [AppLauncher.DeviceInstrumentation::class])
@LazyApplication(LazyLoad.ON)
class ManualRecordDaysJobTest {
    /** The main thread's next [millis], with the app's background work. */
    private fun run(millis: Long) = repeat((millis / 100).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    /** Signed in, the library's manual recording screen, focused, with its channel grid. */
    private fun channelGrid(): Pair<ActivityController<LibraryRecordActivity>, RecordChannelSelectFragment> {
        runBlocking { startSignedInOnSharedStandIn() }
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val screen = Robolectric.buildActivity(LibraryRecordActivity::class.java).setup().windowFocusChanged(true)
        run(2000)
        return screen to screen.get().supportFragmentManager.findFragmentById(R.id.library_record_fragment_container) as RecordChannelSelectFragment
    }

    @Test
    fun theFirstChannelsDaysBeginTodayAndTodaysRecordingEndsAfterItsStart() {
        val (screen, channels) = channelGrid()
        val first = channels.channelAdapter.currentList.first() as UiChannel
        // the grid's first tile has the focus: OK picks its channel
        assertTrue(channels.binding.channelList.getChildAt(0).hasFocus())
        val root = screen.get().window.decorView.viewRootImpl
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        run(1000)

        val dates = screen.get().supportFragmentManager.findFragmentById(R.id.library_record_fragment_container) as RecordDateSelectFragment
        val days = dates.requireView().findViewById<ComposeButtonColumnView>(R.id.dateList).buttons
        val format = DateFormat.getInstanceForSkeleton("EEEEdMMMM")
        val last = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 14) }
        assertEquals(15, days.size)
        assertEquals(format.format(Calendar.getInstance().time), days.first().title.resolveString(screen.get()))
        assertEquals(format.format(last.time), days.last().title.resolveString(screen.get()))

        // today opens its times, from now to an hour later; Record sends them
        ShadowChoreographer.setPaused(true) // the times' endless animation: its frames come as the clock moves on
        days.first().action()
        run(1000)
        val times = screen.get().supportFragmentManager.findFragmentById(R.id.library_record_fragment_container) as RecordingFragment
        val standIn = SharedStandIn.server.dispatcher as ApiStandIn
        val before = standIn.recordings.size
        val asked = Calendar.getInstance().timeInMillis / 1000
        ActivityBackPressAction(times, 1).invoke()
        repeat(100) { if (standIn.recordings.size == before) run(100) }
        val record = standIn.recordings.last()
        assertEquals(first.id, record["channel_id"])
        val start = record["start"] as Long
        val end = record["end"] as Long
        assertTrue("$asked <= $start", start >= asked)
        assertTrue("$start < $end", end - start in 3590..3600)
        run(500)
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).resultCode)
    }

    @Test
    fun upFromTheGridsLastPartRowGoesToTheRowAboveNotTheHeader() {
        val (screen, channels) = channelGrid()
        assertTrue(channels.channelAdapter.currentList.size % 4 != 0) // a last row that the 4 columns don't fill
        val root = screen.get().window.decorView.viewRootImpl
        for (key in listOf(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP)) {
            root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
            root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_UP, key))
            run(500)
        }
        assertTrue(channels.binding.channelList.getChildAt(0).hasFocus())
    }
}
