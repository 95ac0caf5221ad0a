/*
 * Fetches a content item's details by id and returns the page with its segment list. It returns
 * null when the page is not segmented content, has no segments, or the fetch or cast fails.
 */
package app.program2

import net.soldenia.core.repository.model.page.MultiPage
import net.soldenia.core.repository.model.page.SegmentedItem

internal class ContentDetailsLoader(
    private val viewModel: MultiProgramViewModel,
    private val contentId: String
) {

    suspend fun load(): Pair<MultiPage, List<SegmentedItem>>? {
        return try {
            val page = viewModel.pageRepository.getContentDetails(contentId)
            val multiPage = page as MultiPage
            // Both checks must pass before content is read; a page that passes them can still give
            // null if its segmentation or segments are missing.
            if (multiPage.isContent() && multiPage.isSegmentedContent()) {
                val content = multiPage.content
                val segmentation = content?.segmentation
                val segments = segmentation?.segments
                if (segments != null) {
                    Pair(multiPage, segments)
                } else {
                    null
                }
            } else {
                null
            }
        } catch (ignored: Exception) {
            null
        }
    }
}
