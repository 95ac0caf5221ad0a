package app.settings

import android.app.Application
import androidx.fragment.app.FragmentActivity
import app.ui.model.UiText
import net.soldenia.androidtv.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import com.google.firebase.FirebaseApp
import org.robolectric.RuntimeEnvironment

/** Back on a settings menu closes its screen (it asked the back dispatcher again, which called its own handler without end). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsMenuBackTest {
    @Test
    fun backOnTheMenuClosesTheScreen() {
        // the menu reports its screen to Firebase Analytics, which the app's start-up initialises
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, SettingsMenuFragment(UiText.StrResource(R.string.settings_menu_about), emptyList()))
            .commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        activity.onBackPressedDispatcher.onBackPressed()

        assertTrue(activity.isFinishing)
    }
}
