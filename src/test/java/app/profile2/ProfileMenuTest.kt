/*
 * Opens ProfileMenuActivity under Robolectric with a ProfileItem extra, then fires the menu's
 * delete entry through ProfileMenuLauncher. It waits for the fragment container to hold something
 * other than ProfileMenuFragment. The test signs in against the shared server, takes the first two
 * profiles, and makes the first one current. It expects the error fragment for the current profile
 * and the confirmation fragment for the other. Frames are paused, so animation frames come only as
 * the looper clock is moved on.
 */
package app.profile2

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.profile.ProfileItem
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.DeviceKeyStore
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.settings.profiles.menu.ProfileMenuActivity
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import net.soldenia.androidtv.ComposeChoreographerReset
import org.junit.Before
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
import server.signInOnStandIn
import java.security.Security
import java.time.Duration

/** The settings' profile menu (ProfileMenuActivity) refuses to delete the current profile and asks to confirm another's deletion. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class)
class ProfileMenuTest {
    /**
     * Order 0 makes this rule wrap everything else the test runs.
     */
    @get:Rule(order = 0) val reset = ComposeChoreographerReset()

    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true) // an endless animation's frames come as the clock moves on

    /** Opens the menu on [profile] as the profiles list does, presses Delete and gives the screen it shows next. */
    private fun deleteFromMenu(profile: Profile): Fragment? {
        // Null profile fields become empty strings, since the item takes non-null text.
        val item = ProfileItem(profile.id, profile.username.orEmpty(), profile.url.orEmpty(), profile.avatarColor.orEmpty(), profile.avatarTone, profile.ageRange)
        val intent = Intent(RuntimeEnvironment.getApplication(), ProfileMenuActivity::class.java).putExtra("PROFILE_KEY", item)
        // setup takes the activity through create, start and resume, so its fragment is in place.
        val activity = Robolectric.buildActivity(ProfileMenuActivity::class.java, intent).setup().get()
        val fragments = activity.supportFragmentManager
        // Gives the activity one second of looper time to put ProfileMenuFragment in the
        // container; otherwise the cast on the next line fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ProfileMenuLauncher(fragments.findFragmentById(R.id.fragment_container) as ProfileMenuFragment, 1)()
        // Polls up to 50 times, moving the looper on by 100 ms and sleeping 50 ms of real time so
        // background work can finish. It returns the first fragment that is not the menu; after
        // about 5 s of looper time it returns whatever the container holds.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            fragments.findFragmentById(R.id.fragment_container).let { if (it !is ProfileMenuFragment) return it }
            Thread.sleep(50)
        }
        return fragments.findFragmentById(R.id.fragment_container)
    }

    @Test
    fun theCurrentProfileIsKeptAndAnotherAsksForConfirmation() {
        // Registers DeviceKeyStore under the AndroidKeyStore name only when no provider of that
        // name is present yet.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(DeviceKeyStore())
        SharedPrefService.init(RuntimeEnvironment.getApplication())
        runBlocking { signInOnStandIn() }
        // The destructuring takes the first two profiles; a list with fewer than two throws.
        val (current, other) = runBlocking { ProfilesService.getProfilesList(true) }
        // The current profile must be stored before the menu opens, because that is what the
        // delete check compares against.
        SharedPrefService.writeCurrentProfile(current)

        assertTrue(deleteFromMenu(current) is ProfileDeleteErrorFragment)
        // the confirmation names the profile to delete, not the current one
        val confirm = deleteFromMenu(other) as ProfileDeleteFragment
        // The name is passed with a leading space, matching how the confirmation fills in its
        // title.
        val title = RuntimeEnvironment.getApplication().getString(R.string.settings_profiles_menu_delete_confirm_title, " ${other.username}")
        assertEquals(title, confirm.requireView().findViewById<TextView>(R.id.message_text).text.toString())
    }
}
