/*
 * Runs a search scoped to one portal and returns the repository's results. It returns null when
 * portalId is missing or the call throws ApiException. Either failure is logged and handed to a
 * presenter callback on presenter.mainDispatcher before null comes back.
 */
package app.ui.callbacks

import android.util.Log
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.VodRepository
import net.soldenia.core.repository.model.SearchResult

class PortalSearchFetcher(
    private val portalId: String?,
    private val query: String,
    private val presenter: VodSearchPresenter
) {
    suspend fun fetch(): List<SearchResult>? {
        return try {
            // With no portalId the repository is never called. The error is reported on
            // presenter.mainDispatcher and null is returned.
            if (portalId == null) {
                Log.e("VodSearchPresenter", "[getPortalSearchResults] portalId was not provided")
                withContext(presenter.mainDispatcher) {
                    AdPlayer(presenter).run()
                }
                null
            } else {
                VodRepository.getVodPortalSearch(portalId, query)
            }
        } catch (e: ApiException) {
            Log.e("VodSearchPresenter", "[getPortalSearchResults] failed to get search with key <${query}>", e)
            withContext(presenter.mainDispatcher) {
                ErrorEvent(presenter, e).run()
            }
            // A null result makes SearchCoroutine skip mapping, so no results update follows this
            // error.
            null
        }
    }
}
