/*
 * Fetches the replay collection page for pageId from the view model's repository and returns it
 * paired with its segment list. It returns null when the fetch throws or when the page is not a
 * segmented collection.
 */
package replay.collection

import kotlinx.coroutines.CoroutineScope
import net.soldenia.core.repository.model.page.MultiPage
import net.soldenia.core.repository.model.page.MultiPageType
import net.soldenia.core.repository.model.page.SegmentationType
import net.soldenia.core.repository.model.page.SegmentedItem

class FetchReplayCollectionDetails(private val viewModel: ReplayCollectionViewModel, private val pageId: String) : suspend (CoroutineScope) -> Pair<MultiPage, List<SegmentedItem>>? {
    override suspend fun invoke(scope: CoroutineScope): Pair<MultiPage, List<SegmentedItem>>? {
        val page: MultiPage = try {
            viewModel.pageRepository.getReplayCollectionDetails(pageId)
        } catch (e: Exception) {
            // Any exception from the repository becomes a null result rather than reaching the
            // caller.
            return null
        }
        return try {
            // Both checks must pass. If the collection or its segmentation is null, the safe call
            // yields null and the comparison with SEGMENTS fails.
            if (page.type == MultiPageType.COLLECTION && page.collection?.segmentation?.type == SegmentationType.SEGMENTS) {
                val segments: List<SegmentedItem>? = page.collection?.segmentation?.segments
                // A segmented collection whose segments are null still returns null, not an empty
                // pair.
                if (segments != null) {
                    Pair(page, segments)
                } else {
                    null
                }
            } else {
                null
            }
        } catch (e2: Exception) {
            null
        }

    }

}
