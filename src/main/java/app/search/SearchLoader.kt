/*
 * Loads one query's results and hands them to the main dispatcher. When debouncing it first waits
 * 300 ms. A null or blank query fetches suggestions; otherwise it logs an analytics event and then
 * searches. An ApiException is logged and becomes null, so the update step makes no call.
 */
package app.search

import android.util.Log
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.SearchRepository
import net.soldenia.core.services.player.googleanalytics.GAEventHelper

/** This class takes care of loading the search for a given query */
class SearchLoader(
    private val debounce: Boolean,
    private val query: String?,
    private val presenter: SearchResultsBuilder
) {
  suspend fun run() {
    if (debounce) {
      // Wait before querying when debouncing
      delay(300L)
    }
    val results =
        try {
          if (query.isNullOrBlank()) SearchRepository.getSuggestions()
          else {
            GAEventHelper.onSearchEvent(query)
            SearchRepository.getSearch(query)
          }
        } catch (e: ApiException) {
          Log.e("SearchPresenter", "[getSearch] failed to get search with key <$query>", e)
          null
        }
    withContext(presenter.mainDispatcher) { SearchResultsUpdate(results, presenter, query).run() }
  }
}
