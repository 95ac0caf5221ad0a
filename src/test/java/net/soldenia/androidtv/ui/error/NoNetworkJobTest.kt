/*
 * Simulates losing and regaining the network through Robolectric's ConnectivityManager shadow. The
 * active network gets Ethernet and internet capabilities, NetworkService is started, and a
 * CodeForgotActivity is opened as the shown screen. Then the active info is cleared and onLost is
 * called on each registered callback; the test expects an ErrorActivity intent, builds that
 * activity, and checks it carries ERROR_NO_NETWORK and stays open. Restoring the info and calling
 * onAvailable must make it finish. NetworkService starts before the screen and is shut down at the
 * end.
 */
package net.soldenia.androidtv.ui.error

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.util.Log
import com.google.firebase.FirebaseApp
import java.time.Duration
import net.soldenia.androidtv.ComposeChoreographerReset
import net.soldenia.androidtv.ui.CodeForgotActivity
import net.soldenia.core.services.NetworkService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.HiltGraphApplication

/**
 * The box loses its network: the default network's callback reaches the shown screen, which opens the no-network error
 * screen; once the network is back that screen closes itself.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class)
class NoNetworkJobTest {
    @get:Rule(order = 0)
    val reset = ComposeChoreographerReset()

    @Test
    fun lostNetworkOpensTheErrorScreenWhichClosesOnceItIsBack() {
        // Uncaught exceptions on any thread are logged rather than passed to the process's default
        // handler.
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> Log.e("NoNetworkJobTest", "uncaught in $thread", e) }
        val app = RuntimeEnvironment.getApplication()
        FirebaseApp.initializeApp(app)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork!!
        // Kept so the same info can be restored when the network comes back.
        val info = connectivity.activeNetworkInfo
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The capabilities are set before NetworkService.init, so its start sees a connected
        // Ethernet network with internet.
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
        NetworkService.init(app)
        val screen = Robolectric.buildActivity(CodeForgotActivity::class.java).setup()
        val main = shadowOf(Looper.getMainLooper())
        main.idleFor(Duration.ofMillis(500))
        // Half a second of looper time with nothing started shows that the screen opens nothing
        // while the network is up.
        assertEquals(null, shadowOf(app).nextStartedActivity)

        shadowOf(connectivity).setActiveNetworkInfo(null)
        // The info is cleared before the callbacks are called by hand, so a check of
        // activeNetworkInfo inside them also finds no network.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        val started: Intent = shadowOf(app).nextStartedActivity
        assertEquals(ErrorActivity::class.java.name, started.component?.className)
        screen.pause()
        val errorScreen = Robolectric.buildActivity(ErrorActivity::class.java, started).setup()
        val error = errorScreen.get()
        assertEquals("ERROR_NO_NETWORK", error.getApiException()?.code)
        // Real sleep lets background threads run and idleFor advances the main looper, and the
        // error screen must still be open after both.
        Thread.sleep(700)
        main.idleFor(Duration.ofMillis(700))
        assertFalse(error.isFinishing)

        shadowOf(connectivity).setActiveNetworkInfo(info)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
        // Up to twenty rounds of 100 ms real and looper time, stopping as soon as the screen
        // finishes.
        repeat(20) { if (!error.isFinishing) { Thread.sleep(100); main.idleFor(Duration.ofMillis(100)) } }
        assertTrue(error.isFinishing)
        // Tears the error screen down and stops NetworkService before the test ends.
        errorScreen.pause().stop().destroy()
        NetworkService.shutdown()
    }
}
