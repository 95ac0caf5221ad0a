package app.replay

import app.content.ContentItem
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The last step of a "show more" load, run on the main dispatcher: the filtered [items] go to the
 * view model's grid screen.
 */
class ShowMoreItemsUpdate(
    val items: List<ContentItem>,
    val viewModel: ShowMoreViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.activity.showItems(items)
    }
}
