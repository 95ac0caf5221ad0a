package net.soldenia.androidtv.ui.settings.profiles.profileselection

import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.HiltGraphApplication
import server.signInOnStandIn

/** Back on the "choose a profile at start-up" setting closes the screen once its setting has loaded. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class)
class ProfileSelectionSettingsActivityTest {
    @Test
    fun backClosesTheLoadedSettingScreen() {
        runBlocking { signInOnStandIn() }
        val activity = Robolectric.buildActivity(ProfileSelectionSettingsActivity::class.java).setup().get()
        // the setting loads on the view model's own threads
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.viewModel.state.value is app.ui.model.UiResultState.Success<*>) return@repeat
            Thread.sleep(100)
        }

        activity.onBackPressedDispatcher.onBackPressed()

        assertTrue(activity.isFinishing)
    }
}
