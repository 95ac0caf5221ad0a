package settingspresenter

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.auth.login.LoginTypeKind
import app.settings.ForcedFeatureAction
import app.settings.GeneratedTypeSwitchMap
import kotlin.coroutines.CoroutineContext
import net.soldenia.core.services.LoginTypeService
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
import app.settings.GeneratedTypeSwitchMap as SettingsMenuKey
/**
 * The settings menu screen's presenter, with the members the activity and the settings
 * helpers call; the activity's stop cancels its scope.
 */
class SettingsMenuPresenter(@JvmField val source: SettingsMenuActivity) : CoroutineScopeHolder() {
    /** Where the settings helpers (app/settings) run their requests, as in the merged presenter. */
    val dispatcher = Dispatchers.IO

    /** Where a built menu is shown: fragment transactions run on the main thread. */
    val service = Dispatchers.Main

    /** Where the settings toggles (SettingsToggleAction 7) launch their coroutines: this screen's scope. */
    @JvmField val scope: CoroutineContext = coroutineContext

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
     * Shows [menu] again, built anew, so that entries built from stored values (feature states,
     * the player-preview label) show the values a toggle has just written.
     */
    fun showFeatureDialog(context: Context, menu: GeneratedTypeSwitchMap) {
        launch { SettingsMenuLoader(this@SettingsMenuPresenter, context, menu)() }
    }

    /**
     * A developer-menu entry for [feature]: its [title] with the status ([statusOn] or [statusOff],
     * as the feature stands when the menu is built); a click forces the feature to the other state
     * (ForcedFeatureAction: it shows the new status and rebuilds the menu). [content], [body] and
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
        return ButtonSpecs(
            UiText.StrResource(title, listOf(UiText.StrResource(status))),
            FixedMediumSize.instance,
            ForcedFeatureAction(feature, !SharedPrefService.hasFeature(feature), this, title, context),
        )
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

    /**
     * What the consent preferences report when they close (the settings toggles' default case):
     * a free-access (OQEE_FOR_ALL) login that still refuses a consent is sent back to the consent
     * step 100 ms later on the main thread, as the splash does; other logins go on.
     */
    val consentDone: (Boolean) -> Unit = {
        if (LoginTypeService.getLoginType() == LoginTypeKind.OQEE_FOR_ALL && !ConsentService.areAllConsentsEnabled()) {
            Handler(Looper.getMainLooper()).postDelayed(::reopenConsentStep, 100L)
        }
    }

    /** The consent step again: the preferences, whose close is checked as before. */
    private fun reopenConsentStep() {
        ConsentService.showPreferences(source, consentDone)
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
