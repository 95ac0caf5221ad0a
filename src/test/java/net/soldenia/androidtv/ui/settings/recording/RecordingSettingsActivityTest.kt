package net.soldenia.androidtv.ui.settings.recording

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.security.Security
import java.time.Duration
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.DeviceKeyStore
import net.soldenia.androidtv.ScreenText
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.HiltGraphApplication
import server.signInOnStandIn

/** The recording settings show the hours used of the hours that the quota includes, the hours left and the largest quota. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class)
class RecordingSettingsActivityTest {
    @Test
    fun theScreenShowsTheQuotasHoursUsedIncludedAndLeft() {
        // The provider is added only when none named "AndroidKeyStore" is registered, so a second
        // test in the same JVM does not add another.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(DeviceKeyStore())
        // SharedPrefService is initialised with the application context before the sign-in and the
        // activity run.
        SharedPrefService.init(ApplicationProvider.getApplicationContext<Application>())
        // The sign-in comes first in the same blocking call; the !! fails the test if the
        // repository returns no quota.
        val quota = runBlocking { signInOnStandIn(); UserRepository.getRecordQuota()!! }
        val root = Robolectric.buildActivity(RecordingSettingsActivity::class.java).setup().get().window.decorView
        val expected = listOf(
            "${quota.currentUse!! / 3600} h used of ${quota.limit!! / 3600} h included",
            "${quota.free!! / 3600} h of recording left",
            "The quota can be raised up to ${quota.maxQuota!! / 3600} h",
        )
        // Each round advances the main looper's clock by 50 ms and then sleeps 50 ms of real time
        // so the screen's background requests can finish. The loop always runs 100 rounds, but
        // once the text matches, each round only collects the text again.
        repeat(100) {
            if (!ScreenText.collect(root).containsAll(expected)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(50)
            }
        }
        // The message is the collected screen text, so a failure shows what was actually
        // displayed.
        assertTrue(ScreenText.collect(root).toString(), ScreenText.collect(root).containsAll(expected))
    }
}
