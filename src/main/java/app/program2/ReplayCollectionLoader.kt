/*
 * Fetches a replay collection's details by id and returns the page with its segment list. It
 * returns null when the page is not a segmented collection, has no segments, or the fetch or cast
 * fails.
 */
package app.program2

import net.soldenia.core.repository.model.page.MultiPage
import net.soldenia.core.repository.model.page.SegmentedItem

internal class ReplayCollectionLoader(
    private val viewModel: MultiProgramViewModel,
    private val collectionId: String
) {

    suspend fun load(): Pair<MultiPage, List<SegmentedItem>>? {
        return try {
            val page = viewModel.pageRepository.getReplayCollectionDetails(collectionId)
            val multiPage = page as MultiPage
            // The checks here are for collection, not content, and the segments come from the
            // collection field.
            if (multiPage.isCollection() && multiPage.isSegmentedCollection()) {
                val collection = multiPage.collection
                val segmentation = collection?.segmentation
                val segments = segmentation?.segments
                if (segments != null) {
                    Pair(multiPage, segments)
                } else {
                    null
                }
            } else {
                null
            }
        } catch (ignored: Throwable) {
            null
        }
    }
}
