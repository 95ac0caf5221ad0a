/*
 * Checks that the parental-code screen, opened while a ban lift date saved in SharedPrefService is
 * still in the future, starts with no attempts left. It registers a key store provider,
 * initialises Firebase and the preferences, saves a lift date one minute ahead, then polls the
 * activity until remainingAttempts reaches 0.
 */
package app.cydaza

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import net.soldenia.androidtv.DeviceKeyStore
import net.soldenia.androidtv.ui.player.cydaza.PlayerCydaZaActivity
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.HiltGraphApplication
import java.security.Security
import java.time.Duration
import java.util.Date

/** The parental-code screen opened while the lock of earlier wrong codes lasts (its saved ban lift date) starts locked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class)
class RateLimitWaitTest {
    @Test
    fun aScreenOpenedDuringTheLockHasNoAttemptsLeft() {
        // Adds DeviceKeyStore under the name "AndroidKeyStore" only when no provider of that name
        // exists, so running this again in the same JVM does not add it twice.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(DeviceKeyStore())
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext<Application>())
        SharedPrefService.init(ApplicationProvider.getApplicationContext())
        // The lift date is 60 000 ms from now, so the ban is still running for the whole test.
        SharedPrefService.writeCydaZaBanLiftDate(Date(System.currentTimeMillis() + 60_000))

        val screen = Robolectric.buildActivity(PlayerCydaZaActivity::class.java).setup().get()
        // Polls up to 100 rounds, each advancing the main looper by 100 ms and sleeping 50 ms,
        // because the screen may set its count later than setup.
        for (i in 0 until 100) {
            if (screen.remainingAttempts == 0) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        assertEquals(0, screen.remainingAttempts)
    }
}
