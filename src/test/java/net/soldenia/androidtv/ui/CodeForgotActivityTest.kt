package net.soldenia.androidtv.ui

import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import androidx.test.platform.app.InstrumentationRegistry
import com.google.firebase.FirebaseApp
import java.time.Duration
import net.soldenia.androidtv.ComposeChoreographerReset
import net.soldenia.androidtv.ScreenText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.HiltGraphApplication

/** The forgotten-code screen opens with its Back button focused, as the remote reaches it: OK closes the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class)
class CodeForgotActivityTest {
    @get:Rule(order = 0)
    val reset = ComposeChoreographerReset()

    @Test
    fun okOnTheFocusedBackClosesTheScreen() {
        // the screen reports to Analytics; an exception left uncaught on Firebase's threads is logged, not handed to
        // Crashlytics' handler, which would end the test process
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> Log.e("CodeForgotActivityTest", "uncaught in $thread", e) }
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val screen = Robolectric.buildActivity(CodeForgotActivity::class.java).setup().windowFocusChanged(true).get()
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        assertEquals(listOf("To reset your code, go to your account settings", "Back"), ScreenText.collect(screen.window.decorView))

        val root = screen.window.decorView.viewRootImpl
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        assertTrue(screen.isFinishing)
    }
}
