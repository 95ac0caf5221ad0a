/*
 * Turns the partners newsletter switch on through the settings view model, waits on the main
 * looper until the account reports it enabled, then builds a new view model to confirm the switch
 * reads back on. The user must be signed in first, because the options are loaded from the
 * account.
 */
package settings.newsletter

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.ui.model.UiResultState
import java.security.Security
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.DeviceKeyStore
import net.soldenia.androidtv.ui.settings.newsletter.getNewsletterOptions
import net.soldenia.androidtv.ui.settings.newsletter.updatePartnersNewsletterToggleState
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.NewsletterState
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import server.signInOnStandIn

/** A newsletter switch turned on the settings screen is sent to the account at once and reads back on the next visit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewsletterSettingsJobTest {
    /**
     * Builds a view model whose requests run on IO. It blocks until the options have loaded, so
     * `shown` is ready when this returns.
     */
    private fun load() = NewsletterSettingsViewModel(Dispatchers.IO, SharedPrefService, UserRepository).also {
        runBlocking { it.getNewsletterOptions() }
    }

    /**
     * Reads the displayed state. It throws if the state is not `Success`, for example while
     * loading or after an error.
     */
    private val NewsletterSettingsViewModel.shown get() = (uiStateFlow.value as UiResultState.Success<*>).data as NewslettersUiState

    @Test
    fun aTurnedSwitchIsSavedAndReadBack() {
        // The same key store setup as the other settings test, again only when no
        // `AndroidKeyStore` provider is installed yet.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(DeviceKeyStore())
        SharedPrefService.init(ApplicationProvider.getApplicationContext<Application>())
        // Sign-in comes before `load()`, because loading the options calls the account API.
        runBlocking { signInOnStandIn() }
        val screen = load()
        // Before the toggle, the account's partners newsletter is off.
        assertFalse(screen.shown.partnersNewslettersButtonChecked)

        screen.updatePartnersNewsletterToggleState(true)
        // the save runs in the view model's scope (main thread), its request on IO
        for (i in 0 until 50) {
            // Runs the main-thread part of the save. The loop allows about five seconds: 50 passes
            // with a 100 ms sleep each.
            shadowOf(Looper.getMainLooper()).idle()
            // Stops as soon as the view model records the new state.
            if (screen.newsletterPartners == NewsletterState.ENABLED) break
            Thread.sleep(100)
        }

        // If the loop ran out, this is where the test fails.
        assertEquals(NewsletterState.ENABLED, screen.newsletterPartners)
        // A second load reads the switch back from the account rather than from the first view
        // model.
        assertTrue(load().shown.partnersNewslettersButtonChecked)
    }
}
