package app.recording

import android.app.Application
import android.icu.util.Calendar
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.runBlocking
import net.soldenia.core.services.ChannelEpgService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import server.ApiStandIn
import server.SharedStandIn
import server.loadChannelsFromStandIn
import java.time.Duration

/** A manual recording: the channel and day picked in the library's record screens, then the times (RecordingFragment). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ManualRecordJobTest {
    @Test
    fun recordingAChannelSchedulesItsHourFromThePickedTime() {
        runBlocking { loadChannelsFromStandIn() }
        ShadowChoreographer.setPaused(true) // the screen's endless animation: its frames come as the clock moves on
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // As the date screen opens it for the picked channel and day
        val times = RecordingFragment()
        times.arguments = BaseRecordFragment.createArguments(ChannelEpgService.getLocalChannel("102")!!, day, android.R.id.content)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, times).commitNow()

        ActivityBackPressAction(times, 1).invoke() // the record button
        val standIn = SharedStandIn.server.dispatcher as ApiStandIn
        var record: Map<String, Any?>? = null
        repeat(200) {
            record = record ?: standIn.recordings.firstOrNull { it["channel_id"] == "102" && it["diffusion_id"] == null }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (record == null) Thread.sleep(50)
        }

        // start and end in seconds: the picked time and an hour later
        assertEquals(day.timeInMillis / 1000, record!!["start"])
        assertEquals(day.timeInMillis / 1000 + 3600, record!!["end"])
    }
}
