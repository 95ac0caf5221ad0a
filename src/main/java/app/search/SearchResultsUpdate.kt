/*
 * Forwards loaded results and their query to the presenter; a null list from a failed load makes
 * no call.
 */
package app.search

import net.soldenia.core.repository.model.SearchResult

class SearchResultsUpdate(
    private val items: List<SearchResult>?,
    private val presenter: SearchResultsBuilder,
    private val query: String?
) {
  suspend fun run() {
    items?.let { presenter.collectSearchItems(it, query) }
  }
}
