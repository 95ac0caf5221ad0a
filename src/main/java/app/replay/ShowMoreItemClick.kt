package app.replay

import app.content.ContentItem
import kotlinx.coroutines.launch

/**
 * The click of a "show more" grid's item, handed to [ShowMoreAdapter]: the item is opened through
 * the grid's [viewModel] ([ShowMoreItemLoader], which hands it to the view model's repository).
 */
class ShowMoreItemClick(private val viewModel: ShowMoreViewModel) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        if (item is ContentItem) viewModel.launch(block = ShowMoreItemLoader(viewModel, item))
    }
}
