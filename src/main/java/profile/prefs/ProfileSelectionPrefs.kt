/*
 * Exposes the stored need-select-profile flag as a toggle setting, reading and writing it through
 * the shared-preference service on every access.
 */
package profile.prefs

import app.ui.subscription.ToggleSettingViewModel
import net.soldenia.core.services.SharedPrefService

class ProfileSelectionPrefs(
    private val prefService: SharedPrefService
) : ToggleSettingViewModel() {
    override val isEnabled: Boolean? get() = prefService.readIsNeedSelectProfile()

    override fun setEnabled(needSelect: Boolean) {
        prefService.writeNeedSelectProfile(needSelect)
    }
}
