package app.mylist

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import java.time.Duration
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.AppLauncher
import net.soldenia.androidtv.ui.library.LibraryRecordActivity
import net.soldenia.androidtv.ui.main.RealMainActivity
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.providers.TimeProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import server.startSignedInOnSharedStandIn

/**
 * The library by keys: the main screen opens on its library page, right moves along the tab line to "Other", down
 * enters that page, and its add button opens the manual recording.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = [AppLauncher.DeviceInstrumentation::class])
@LazyApplication(LazyLoad.ON)
class LibraryOtherTabJobTest {
    private lateinit var main: ActivityController<RealMainActivity>

    /** The main thread's next [millis], with the app's background work. */
    private fun run(millis: Long) {
        for (i in 0 until millis / 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    /** Keys through the window's input queue, as the remote sends them. */
    private fun press(vararg keys: Int) = keys.forEach {
        val root = main.get().window.decorView.viewRootImpl
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_DOWN, it))
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_UP, it))
        run(1000)
    }

    @Test
    fun theOtherTabIsReachedByKeysAndItsButtonOpensTheManualRecording() {
        runBlocking {
            startSignedInOnSharedStandIn()
            val profile = ProfilesService.getProfilesList(true).first()
            // the old recordings' clean-up was offered today: the page doesn't offer it again
            SharedPrefService.writeOldRecordingsDeletionSuggestionTime(profile.id!!, TimeProvider.currentTimeMillis)
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), RealMainActivity::class.java)
            .setData(Uri.parse("https://app.example/main/npvr"))
        // a box's window, driven by the remote, is not in touch mode
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        main = Robolectric.buildActivity(RealMainActivity::class.java, intent).setup().windowFocusChanged(true)
        run(3000)

        // the library page opens with its tab line's "All" focused
        press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals("Other", (main.get().window.decorView.findFocus() as TextView).text)
        // down enters the page; OK on its add button opens the manual recording
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(LibraryRecordActivity::class.java.name, shadowOf(main.get()).nextStartedActivity?.component?.className)
    }
}
