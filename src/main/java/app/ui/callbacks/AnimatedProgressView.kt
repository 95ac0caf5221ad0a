package app.ui.callbacks

import net.soldenia.core.repository.ApiException

/**
 * The global VOD search screen as its presenter drives it: the results for a query, query
 * changes, the empty state and errors.
 */
interface AnimatedProgressView {
    fun showSearchResults(query: String, results: List<Any?>)

    fun onQueryChanged(query: String)

    fun showNoResults()

    fun showError(error: ApiException)
}
