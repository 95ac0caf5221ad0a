/*
 * Builds settings menus with SettingsMenuBuilder for a SettingsMenuActivity and follows their
 * buttons' actions. The main menu's television button reopens SettingsMenuActivity with another
 * menu key. That key's menu lists the three television screens first.
 */
package app.settings

import android.app.Application
import android.content.Intent
import app.badge.ButtonSpecs
import app.ui.model.UiText
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.settings.SettingsMenuActivity
import net.soldenia.androidtv.ui.settings.streamQuality.StreamQualitySettingsActivity
import net.soldenia.androidtv.ui.settings.television.InactivitySettingsActivity
import net.soldenia.androidtv.ui.settings.television.TunnelingSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import settingspresenter.SettingsMenuPresenter

/** The settings screen's main menu opens the other menus by their key; the television menu opens its three screens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsHubTest {
    @Test
    fun theMainMenuOpensTheTelevisionMenuAndItsScreens() = runBlocking {
        // The activity is built but not taken through its lifecycle.
        val activity = Robolectric.buildActivity(SettingsMenuActivity::class.java).get()
        val presenter = SettingsMenuPresenter(activity)
        // Invokes the builder for one menu key and expects a SettingsMenuFragment back; the cast
        // fails the test otherwise.
        fun menu(key: GeneratedTypeSwitchMap) = runBlocking { SettingsMenuBuilder(presenter, activity, key)() as SettingsMenuFragment }

        val television = menu(GeneratedTypeSwitchMap.SETTINGS_MENU).actions.filterIsInstance<ButtonSpecs>()
            .single { (it.title as UiText.StrResource).resId == R.string.settings_menu_television }
        // The action returns an Intent, which the test inspects instead of starting it.
        val opened = television.action() as Intent
        assertEquals(SettingsMenuActivity::class.java.name, opened.component?.className)
        // getSerializableExtra(String) is deprecated from API 33, and the suppression silences
        // that warning.
        @Suppress("DEPRECATION")
        val key = opened.getSerializableExtra("SETTINGS_MENU_KEY") as GeneratedTypeSwitchMap

        // Only the first three buttons are checked. mapNotNull drops any button whose action is
        // not an Intent, which would make the list too short and fail.
        val screens = menu(key).actions.filterIsInstance<ButtonSpecs>().take(3).mapNotNull { (it.action() as? Intent)?.component?.className }
        assertEquals(
            listOf(StreamQualitySettingsActivity::class.java.name, TunnelingSettingsActivity::class.java.name, InactivitySettingsActivity::class.java.name),
            screens,
        )
    }
}
