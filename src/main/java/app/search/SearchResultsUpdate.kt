package app.search

import search.SearchResultItem

class SearchResultsUpdate(
    private val items: List<SearchResultItem>?,
    private val presenter: SearchResultsBuilder,
    private val query: String?
) {
  suspend fun run() {
    // Null items (a failed load) leave the current results untouched.
    items?.let { presenter.collectSearchItems(it, query) }
  }
}
