package net.soldenia.androidtv.ui

import android.os.Looper
import android.util.Log
import callbacks.AnimatedProgressView
import com.google.firebase.FirebaseApp
import device.DvbInputStandIn
import java.time.Duration
import net.soldenia.androidtv.ComposeChoreographerReset
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import server.HiltGraphApplication

/**
 * The DVB test screen (debug number 000): in the foreground it finds the box's DVB input and lists its television
 * channels from the TV provider in number order, the first one tuned; the stress test zaps through them all.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class)
class DvbTestActivityTest {
    @get:Rule(order = 0)
    val reset = ComposeChoreographerReset()

    @Test
    fun theScreenListsTheDvbChannelsAndTheStressTestZapsThroughThem() {
        // the screen reports to Analytics; an exception left uncaught on Firebase's threads is logged, not handed to
        // Crashlytics' handler, which would end the test process
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> Log.e("DvbTestActivityTest", "uncaught in $thread", e) }
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        DvbInputStandIn.install(RuntimeEnvironment.getApplication())
        ShadowChoreographer.setPaused(true)
        val screen = Robolectric.buildActivity(DvbTestActivity::class.java).setup().get()
        val spinner = screen.mChannelSpinner
        assertEquals(listOf("1 DVB Une", "2 DVB Deux", "10 DVB Dix"), (0 until spinner.count).map { spinner.getItemAtPosition(it).toString() })
        assertEquals(0, spinner.selectedItemPosition)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the first frames: the screen's views attached
        AnimatedProgressView(screen, 0).invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals("attached: ${spinner.isAttachedToWindow}", 2, spinner.selectedItemPosition)
    }
}
