package settingspresenter

import android.app.Activity
import android.content.Context
import app.badge.ButtonSpecs
import app.badge2.FixedMediumSize
import app.ui.model.UiText
import net.soldenia.core.repository.model.Feature
import net.soldenia.core.services.SharedPrefService
import androidx.activity.result.ActivityResult
import app.coroutine.CoroutineScopeHolder
import actions.ActionsParser
import app.settings.SettingsMenuLoader
import app.ui.model.Str
import app.ui.model.StrResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.soldenia.androidtv.ui.settings.SettingsMenuActivity
import net.soldenia.core.services.ConsentService
import settingsmenu.SettingsMenuKey

/**
 * The settings menu screen's presenter (its case in the R8-merged app/player/SettingsPresenter
 * holds only the activity and its dispatchers), with the members the activity and the settings
 * helpers call; the activity's stop cancels its scope.
 */
class SettingsMenuPresenter(@JvmField val source: SettingsMenuActivity) : CoroutineScopeHolder() {
    /** Where the settings helpers (app/settings) run their requests, as in the merged presenter. */
    val dispatcher = Dispatchers.IO

    /** Where a built menu is shown: fragment transactions run on the main thread. */
    val service = Dispatchers.Main

    /** The screen the menus are shown in (the builder's name for [source]). */
    val activity: SettingsMenuActivity get() = source

    /**
     * Opens the menu of [menuKey]: SettingsMenuLoader builds its screen and shows it; a key that
     * names no menu (SETTINGS_ERROR) shows an error and leaves.
     */
    fun start(activity: SettingsMenuActivity, menuKey: SettingsMenuKey) {
        launch { SettingsMenuLoader(this@SettingsMenuPresenter, activity, menuKey)() }
    }

    /**
     * A developer-menu entry for [feature]: its [title] with the status ([statusOn] or [statusOff],
     * as the feature stands when the menu is built); a click forces the feature to the other state
     * and shows the new status (as ForcedFeatureAction does). [content], [body] and
     * [statusUpdating] are the feature dialog's texts, which no file shows.
     */
    @Suppress("UNUSED_PARAMETER")
    fun createFeatureMenuItem(
        context: Context,
        feature: Feature,
        title: Int,
        content: Int,
        body: Int,
        statusOn: Int,
        statusOff: Int,
        statusUpdating: Int,
    ): ButtonSpecs {
        val status = if (SharedPrefService.hasFeature(feature)) statusOn else statusOff
        return ButtonSpecs(UiText.StrResource(title, listOf(UiText.StrResource(status))), FixedMediumSize.instance) {
            SharedPrefService.writeForcedFeature(feature, !SharedPrefService.hasFeature(feature))
            val newStatus = if (SharedPrefService.hasFeature(feature)) statusOn else statusOff
            ActionsParser.showMessage(source, UiText.StrResource(title, listOf(UiText.StrResource(newStatus))))
        }
    }

    /** Shows [text] as a message on the activity (as ShowMessageCoroutine does). */
    fun showMessage(text: String) {
        ActionsParser.showMessage(source, Str(text))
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

    companion object {
        /**
         * The player-preview setting's label (the merged presenter's describeSubscriptionType):
         * -1 (unset) selects one title and every other value the other; the state reads "on" for 1.
         */
        @JvmStatic
        fun buildStatusText(state: Int): StrResource {
            val title = if (state == -1) 2131952520 else 2131952519
            val status = if (state == 1) 2131952927 else 2131952926
            return StrResource(title, StrResource(status))
        }
    }
}
