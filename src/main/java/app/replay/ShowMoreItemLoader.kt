/*
 * A coroutine block that passes one content item to the view model's repository load.
 */
package app.replay

import app.content.ContentItem
import kotlinx.coroutines.CoroutineScope

class ShowMoreItemLoader(
    val viewModel: ShowMoreViewModel,
    val item: ContentItem,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.load(item)
    }
}
