/*
 * Hosts the settings menu: it inflates its layout, builds a SettingsMenuPresenter around itself,
 * picks the menu key from the launching intent and hands that key to the presenter's start. The
 * same presenter handles the results of activities started through settingsLauncher and is
 * returned as the cleanup handler.
 */
package net.soldenia.androidtv.ui.settings

import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.ui.base.StoppableFragment
import dagger.hilt.android.AndroidEntryPoint
import net.soldenia.androidtv.R
import app.settings.GeneratedTypeSwitchMap as SettingsMenuKey
import settingspresenter.SettingsMenuPresenter

@AndroidEntryPoint
class SettingsMenuActivity : StoppableFragment() {

    lateinit var presenter: SettingsMenuPresenter

    /**
     * Registered when the object is built, before onCreate runs, so presenter must already be
     * assigned by the time a result arrives.
     */
    val settingsLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        presenter.onSettingsResult(result)
    }

    /**
     * Throws if called before onCreate assigns the lateinit presenter.
     */
    override fun getCleanupHandler(): Any = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        setContentView(R.layout.activity_settings_menu)
        presenter = SettingsMenuPresenter(this)
        val extras = intent?.extras
        val menuKey = if (extras != null) {
            val key = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getSerializable("SETTINGS_MENU_KEY", SettingsMenuKey::class.java)
            } else {
                @Suppress("DEPRECATION")
                extras.getSerializable("SETTINGS_MENU_KEY") as? SettingsMenuKey
            }
            // Extras that lack a key of this type fall back to UNKNOWN, not to the main menu.
            key ?: SettingsMenuKey.UNKNOWN
        } else {
            // The main screen opens the activity with no extras: the main settings menu.
            SettingsMenuKey.SETTINGS_MENU
        }
        presenter.start(this, menuKey)
    }
}
