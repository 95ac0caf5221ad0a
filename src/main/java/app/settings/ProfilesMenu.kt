package app.settings

import android.content.Context
import android.util.Log
import app.badge.ButtonSpecs
import app.badge2.FixedMediumSize
import app.profiles.ProfilesFragment
import app.scheduling.SettingsIntentFactory
import app.ui.base.AnalyticsFragment
import app.ui.model.UiText
import net.soldenia.androidtv.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.ProfilesService
import settingspresenter.SettingsMenuPresenter

/**
 * The profiles settings menu (the merged presenter's buildProfilesMenu): "edit" opens the profiles
 * screen in the settings activity; "switch" (SettingsIntentFactory 3) appears only with more than
 * one profile. An ApiException is logged and rethrown.
 */
suspend fun SettingsMenuPresenter.loadProfilesMenu(context: Context): AnalyticsFragment {
    val profileCount = try {
        ProfilesService.getProfilesList().size
    } catch (e: ApiException) {
        Log.e("SettingsPresenter", "Error in getProfilesMenu", e)
        throw e
    }
    val items = buildList {
        add(ButtonSpecs(UiText.StrResource(R.string.profile_menu_edit), FixedMediumSize.instance) { ProfilesFragment() })
        if (profileCount > 1) {
            add(ButtonSpecs(UiText.StrResource(R.string.profile_menu_switch), FixedMediumSize.instance, SettingsIntentFactory(context, 3)))
        }
    }
    return SettingsMenuFragment(UiText.StrResource(R.string.profile_menu_title), items)
}
