/*
 * Fetches the partner portal on presenter.ioDispatcher, resolves it, and passes the provider's
 * dark logo to a LogoUpdate on mainDispatcher. A null at any step (the response, the resolved
 * value, the provider or the logo) ends load without an update.
 */
package app.ui.callbacks

import kotlinx.coroutines.withContext
import app.core.misc.resolvePartnerResponse

class ProviderLogoLoader(
    private val presenter: VodSearchPresenter,
    private val partnerId: String
) {
    suspend fun load() {
        val response = withContext(presenter.ioDispatcher) {
            PartnerPortalFetcher(partnerId).fetch()
        }
        if (response == null) return

        val resolvedResponse = response.resolvePartnerResponse()
        val logoDark = resolvedResponse?.provider?.logoDark ?: return

        withContext(presenter.mainDispatcher) {
            LogoUpdate(presenter, logoDark).run()
        }
    }
}
