/*
 * Drives one search. The fetcher is chosen from the presenter's PortalState, the fetch runs on
 * ioDispatcher, and non-null results are mapped on defaultDispatcher. The mapper then posts them
 * back on mainDispatcher.
 */
package app.ui.callbacks

import kotlinx.coroutines.withContext
import net.soldenia.core.repository.model.SearchResult

class SearchCoroutine(
    private val presenter: VodSearchPresenter,
    private val query: String
) {
    suspend fun run() {
        // This throws ClassCastException if presenter.service is not a PortalState.
        // PortalStateGlobal and PortalSource are the only handled subtypes; any other subtype
        // throws NoWhenBranchMatchedException.
        val serviceType = presenter.service as PortalState
        val ioDispatcher = presenter.ioDispatcher

        val results: List<SearchResult>? = when (serviceType) {
            is PortalStateGlobal -> {
                withContext(ioDispatcher) {
                    GlobalSearchFetcher(presenter, query).fetch()
                }
            }
            is PortalSource -> {
                val portal = serviceType as PortalSource
                withContext(ioDispatcher) {
                    PortalSearchFetcher(portal.portalId, query, presenter).fetch()
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }

        // A null result skips mapping entirely; both fetchers report their own failures before
        // returning null.
        if (results != null) {
            withContext(presenter.defaultDispatcher) {
                SearchResultMapper(results, presenter, query).run()
            }
        }
    }
}
