/*
 * Converts search results into VodItem2 objects on the calling dispatcher, then posts the list
 * with the original query to the presenter on mainDispatcher.
 */
package app.ui.callbacks

import kotlinx.coroutines.withContext
import net.soldenia.core.repository.model.SearchResult
import app.core.misc.resolveSearchContentProvider
import app.vod.VodItem2

class SearchResultMapper(
    private val searchResults: List<SearchResult>,
    private val presenter: VodSearchPresenter,
    private val query: String
) {
    suspend fun run() {
        val items = searchResults
        // The list is presized to the result count; an empty input still posts an empty update.
        val mapped = ArrayList<VodItem2>(items.size)

        // Map each SearchResult to a VodItem2
        for (item in items) {
            // Results with null content keep their pictures and get null resolved content rather
            // than being dropped.
            val resolvedContent = item.content?.let { it.resolveSearchContentProvider() }
            mapped.add(VodItem2(item.pictures, resolvedContent))
        }

        withContext(presenter.mainDispatcher) {
            MappedResultsUpdate(mapped, presenter, query).run()
        }
    }
}
