package net.soldenia.androidtv.ui.player

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import java.time.Duration
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.AppLauncher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import server.startSignedInOnSharedStandIn

/** The live screen's Back key: with the controls shown, Back hides them, and a second Back closes the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = [AppLauncher.DeviceInstrumentation::class])
@LazyApplication(LazyLoad.ON)
class LivePlayerBackTest {
    @Before
    fun signIn() = runBlocking {
        // an activity's context carries its display, as on the device (the live player reads it)
        System.setProperty("robolectric.createActivityContexts", "true")
        startSignedInOnSharedStandIn()
    }

    @After
    fun clear() {
        System.clearProperty("robolectric.createActivityContexts")
    }

    /** The main thread's next [millis], with the app's background work. */
    private fun run(millis: Long) {
        for (i in 0 until millis / 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** A key through the window's input queue, as the remote sends it. */
    private fun LivePlayerActivity.press(key: Int) {
        val root = window.decorView.viewRootImpl
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_UP, key))
        run(1000)
    }

    @Test
    fun backHidesTheControlsThenClosesTheScreen() {
        val intent = Intent(RuntimeEnvironment.getApplication(), LivePlayerActivity::class.java).putExtra("CHANNEL_NUMBER_KEY", 2)
        val screen = Robolectric.buildActivity(LivePlayerActivity::class.java, intent).setup().windowFocusChanged(true).get()
        run(2000)
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(View.VISIBLE, screen.binding.controlView.visibility)

        screen.press(KeyEvent.KEYCODE_BACK)
        assertEquals(View.GONE, screen.binding.controlView.visibility)
        assertFalse(screen.isFinishing)
        screen.press(KeyEvent.KEYCODE_BACK)
        assertTrue(screen.isFinishing)
    }
}
