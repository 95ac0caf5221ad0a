package settingspresenter

import actions.ActionsParser
import android.app.Activity
import android.util.Log
import androidx.activity.result.ActivityResult
import app.coroutine.CoroutineScopeHolder
import app.ui.model.UiText
import kotlinx.coroutines.Dispatchers
import net.soldenia.androidtv.ui.settings.SettingsMenuActivity
import net.soldenia.core.services.ConsentService
import settingsmenu.SettingsMenuKey

/**
 * The settings menu screen's presenter (its case in the R8-merged app/player/SettingsPresenter
 * holds only the activity and its dispatchers), with the members the activity and the settings
 * helpers call; the activity's stop cancels its scope.
 */
class SettingsMenuPresenter(val source: SettingsMenuActivity) : CoroutineScopeHolder() {
    /** Where the settings helpers (app/settings) run their requests, as in the merged presenter. */
    val dispatcher = Dispatchers.IO

    /** Opens the menu of [menuKey]; a key that names no menu shows an error and leaves. */
    fun start(activity: SettingsMenuActivity, menuKey: SettingsMenuKey) {
        when (menuKey) {
            SettingsMenuKey.UNKNOWN -> {
                Log.e("SettingsPresenter", "[requestSettingsMenu] msg")
                ActionsParser.showMessage(activity, UiText.Str("Error: unknown menu"))
                activity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * A cancelled screen opened from the menu reopens the consent preferences (as the result
     * bundle's SettingsMenuActivity case does).
     */
    fun onSettingsResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_CANCELED) {
            ConsentService.showPreferences(source)
        }
    }
}
