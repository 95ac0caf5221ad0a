package profile.prefs

import app.ui.subscription.SubscriptionPrefs
import net.soldenia.core.services.SharedPrefService

class ProfileSelectionPrefs(
    private val prefService: SharedPrefService
) : SubscriptionPrefs() {
    /**
     * Returns whatever the service reads, including null.
     */
    override fun needSelectProfile(): Boolean? = prefService.readIsNeedSelectProfile()

    override fun setNeedSelectProfile(needSelect: Boolean) {
        prefService.writeNeedSelectProfile(needSelect)
    }
}
