package app.settings

import android.app.Application
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.settings.SettingsMenuActivity
import net.soldenia.core.repository.model.Feature
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import settingspresenter.SettingsMenuPresenter

/** A Features menu entry shows its feature's status in its label. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeatureMenuItemTest {
    @Test
    fun labelShowsTheStatus() {
        val activity = Robolectric.buildActivity(SettingsMenuActivity::class.java).get()
        val item = SettingsMenuPresenter(activity).createFeatureMenuItem(
            activity,
            Feature.PLAYER_V2,
            R.string.tnt_shortcuts_settings_player_v2_title,
            R.string.tnt_shortcuts_settings_player_v2_content,
            R.string.tnt_shortcuts_settings_player_v2_body,
            R.string.tnt_shortcuts_settings_player_v2_status_on,
            R.string.tnt_shortcuts_settings_player_v2_status_off,
            R.string.tnt_shortcuts_settings_player_v2_status_updating,
        )

        assertEquals("New player: Off", item.title.resolveString(activity))
    }
}
