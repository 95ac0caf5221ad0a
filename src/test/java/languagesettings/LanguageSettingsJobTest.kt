package languagesettings

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import java.security.Security
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.DeviceKeyStore
import net.soldenia.core.repository.model.AudioLanguage
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.PlayerManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.signInOnStandIn

/** The audio language screen shows the profile's language selected; a chosen one is saved on the profile. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LanguageSettingsJobTest {
    @Test
    fun aChosenAudioLanguageIsSavedOnTheProfile() = runBlocking {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(DeviceKeyStore())
        SharedPrefService.init(ApplicationProvider.getApplicationContext<Application>())
        signInOnStandIn()
        val profile = ProfilesService.getProfilesList(true).first()
        SharedPrefService.writeCurrentProfile(profile)
        val screen = LanguageSettingsViewModel(
            Dispatchers.IO, SharedPrefService, ProfilesService, PlayerManager,
            SavedStateHandle(mapOf("key_language_type" to LanguageType.AUDIO)),
        )

        screen.loadLanguages()
        assertEquals(profile.audioLanguage!!.ordinal, screen.state.value.selectedIndex)
        screen.state.value.buttons!![AudioLanguage.ENG.ordinal].onChecked()
        screen.selectLanguage()

        assertEquals(InitializationFinished(true), screen.state.value.event)
        assertEquals(AudioLanguage.ENG, ProfilesService.getProfilesList(true).first { it.id == profile.id }.audioLanguage)
    }
}
