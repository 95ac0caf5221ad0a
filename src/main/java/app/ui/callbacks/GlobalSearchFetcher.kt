/*
 * Runs the VOD search for the global case: suggestions for a blank query, a search otherwise. An
 * ApiException is logged, then reported to the presenter on its main dispatcher, and fetch returns
 * null.
 */
package app.ui.callbacks

import android.util.Log
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.VodRepository
import net.soldenia.core.repository.model.SearchResult

class GlobalSearchFetcher(
    private val presenter: VodSearchPresenter,
    private val query: String
) {
    suspend fun fetch(): List<SearchResult>? {
        val result = try {
            // Empty or whitespace-only queries, e.g. "  ", are sent to suggestions rather than to
            // search.
            if (query.isBlank()) {
                VodRepository.getVodSuggestions()
            } else {
                VodRepository.getVodSearch(query)
            }
        } catch (e: ApiException) {
            Log.e("VodSearchPresenter", "[getGlobalSearchResults] failed to get search with key <${query}>", e)
            withContext(presenter.mainDispatcher) {
                GlobalSearchErrorEvent(presenter, e).run()
            }
            return null
        }
        return result
    }
}
