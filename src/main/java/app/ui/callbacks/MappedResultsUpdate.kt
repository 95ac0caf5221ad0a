package app.ui.callbacks

import app.vod.VodItem2

/**
 * Run on the main thread: the search screen (global or portal) shows the [results] found for
 * [query], or its empty state when there are none.
 */
class MappedResultsUpdate(
    private val results: List<VodItem2>,
    private val presenter: VodSearchPresenter,
    private val query: String,
) : Runnable {
    override fun run() {
        when (val view = presenter.view) {
            is AnimatedProgressView ->
                if (results.isEmpty()) view.showNoResults() else view.showSearchResults(query, results)
            is VodPortalView ->
                if (results.isEmpty()) view.showNoResults() else view.showSearchResults(query, results)
        }
    }
}
