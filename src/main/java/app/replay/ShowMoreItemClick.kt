package app.replay

import app.portal.UiGroupItem

/**
 * The click of a "show more" grid's item, handed to [ShowMoreAdapter]: a group item opens through
 * [open]; the grid's other items have no screen of their own.
 */
class ShowMoreItemClick(private val open: (UiGroupItem) -> Unit) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        if (item is UiGroupItem) open(item)
    }
}
