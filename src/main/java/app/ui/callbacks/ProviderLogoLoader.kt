package app.ui.callbacks

import app.ui.callbacks.VodSearchPresenter as SettingsPresenter
import kotlinx.coroutines.withContext
import app.core.misc.resolvePartnerResponse

class ProviderLogoLoader(
    private val presenter: SettingsPresenter,
    private val partnerId: String
) {
    suspend fun load() {
        val scope = presenter.ioDispatcher
        val response = withContext(scope) {
            PartnerPortalFetcher(partnerId).fetch()
        }
        // Every missing piece (response, resolved provider, logoDark) ends the load silently with
        // no logo update.
        if (response == null) return

        val resolvedResponse = response.resolvePartnerResponse()
        val logoDark = resolvedResponse?.provider?.logoDark ?: return

        val prefsScope = presenter.mainDispatcher
        withContext(prefsScope) {
            LogoUpdate(presenter, logoDark).run()
        }
    }
}
