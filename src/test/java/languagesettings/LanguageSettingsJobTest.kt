package languagesettings

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import androidx.lifecycle.SavedStateHandle
import java.security.Security
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.ComposeChoreographerReset
import net.soldenia.androidtv.DeviceKeyStore
import net.soldenia.androidtv.ScreenText
import net.soldenia.androidtv.ui.settings.language.LanguageSettingsActivity
import net.soldenia.core.repository.model.AudioLanguage
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.PlayerManager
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
import server.signInOnStandIn

/**
 * The audio language screen by the remote's keys on a television-sized screen: the fifth entry (English) is chosen, the
 * list scrolls down to Confirm, which saves it on the profile and closes; the screen then shows it selected.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
class LanguageSettingsJobTest {
    @get:Rule(order = 0) val reset = ComposeChoreographerReset()

    @Test
    fun aChosenAudioLanguageIsSavedOnTheProfile() = runBlocking {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(DeviceKeyStore())
        SharedPrefService.init(RuntimeEnvironment.getApplication())
        signInOnStandIn()
        val profile = ProfilesService.getProfilesList(true).first()
        SharedPrefService.writeCurrentProfile(profile)
        val intent = Intent(RuntimeEnvironment.getApplication(), LanguageSettingsActivity::class.java)
            .putExtra("key_language_type", LanguageType.AUDIO)
        val screen = Robolectric.buildActivity(LanguageSettingsActivity::class.java, intent).setup().windowFocusChanged(true).get()
        run { "English" in ScreenText.collect(screen.window.decorView) }

        // Down from the first entry to English; the last entries and Confirm lie below the screen
        repeat(4) { press(screen, KeyEvent.KEYCODE_DPAD_DOWN) }
        press(screen, KeyEvent.KEYCODE_DPAD_CENTER)
        repeat(10) { press(screen, KeyEvent.KEYCODE_DPAD_DOWN) }
        press(screen, KeyEvent.KEYCODE_DPAD_CENTER)
        run { screen.isFinishing }

        assertTrue(screen.isFinishing)
        assertEquals(AudioLanguage.ENG, ProfilesService.getProfilesList(true).first { it.id == profile.id }.audioLanguage)
        val again = LanguageSettingsViewModel(
            Dispatchers.IO, SharedPrefService, ProfilesService, PlayerManager,
            SavedStateHandle(mapOf("key_language_type" to LanguageType.AUDIO)),
        )
        again.loadLanguages()
        assertEquals(AudioLanguage.ENG.ordinal, again.state.value.selectedIndex)
    }

    /** A key through the window's input queue, as the remote sends it (it leaves touch mode and moves the focus). */
    private fun press(screen: LanguageSettingsActivity, code: Int) {
        val root = screen.window.decorView.viewRootImpl
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        run { false }
    }

    /** The main thread with the app's background work, for up to 5 s or until [done]. */
    private fun run(done: () -> Boolean) {
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (i >= 3 && done()) return
            Thread.sleep(50)
        }
    }
}
