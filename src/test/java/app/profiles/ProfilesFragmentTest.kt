/*
 * Adds a ProfilesFragment to a created SettingsMenuActivity, with no container, after signing in
 * against the shared server, and checks that its viewModel has been set.
 */
package app.profiles

import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.ui.settings.SettingsMenuActivity
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.HiltGraphApplication
import server.signInOnStandIn

/** The settings' "edit profiles" screen gets its view model from the settings activity's DI graph. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class)
class ProfilesFragmentTest {
    @Test
    fun theProfilesScreenGetsItsViewModelFromTheSettingsActivity() {
        runBlocking { signInOnStandIn() }
        // Only create is run, which is enough for the activity to host fragments.
        val activity = Robolectric.buildActivity(SettingsMenuActivity::class.java).create().get()
        val fragment = ProfilesFragment()
        // commitNow attaches the fragment at once, so it has been created before the assertion
        // runs.
        activity.supportFragmentManager.beginTransaction().add(fragment, null).commitNow()

        assertNotNull(fragment.viewModel)
    }
}
