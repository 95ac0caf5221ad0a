package settings

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.ui.model.UiText
import java.security.Security
import login.InactivityDuration
import net.soldenia.androidtv.DeviceKeyStore
import net.soldenia.androidtv.R
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The inactivity screen offers "never" and the hours, the stored one selected; a choice is stored, closes, and reads back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InactivitySettingsViewModelTest {
    @Test
    fun aChosenDurationIsStoredAndSelectedNextTime() {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(DeviceKeyStore())
        SharedPrefService.init(ApplicationProvider.getApplicationContext<Application>())
        val screen = InactivitySettingsViewModel(SharedPrefService).apply { loadSettings() }
        val options = screen.uiState.value.options!!
        assertEquals(listOf(R.string.inactivity_option_never, R.string.inactivity_option_hours), options.map { (it.title as UiText.StrResource).resId })
        assertEquals(InactivityDuration.INACTIVITY_3H, screen.uiState.value.selectedOption)

        options.first().onSelect()

        assertTrue(screen.uiState.value.closeRequested)
        val again = InactivitySettingsViewModel(SharedPrefService).apply { loadSettings() }
        assertEquals(InactivityDuration.INACTIVITY_DISABLE, again.uiState.value.selectedOption)
    }
}
