package app.rows

import app.coroutines.HomeFragment
import app.replay.HomeRoute
import app.tv.ui.SubMenuToolbarData
import intents.ShowMoreGridIntents

/**
 * The home's "view more" tile of a line: opens the line ([title], as HomeRoute loads it again) in
 * the show-more grid, with the item at [position] selected.
 */
class RowClickCallback(private val fragment: HomeFragment) : (Int, String, List<*>) -> Unit {
    override fun invoke(position: Int, title: String, contents: List<*>) {
        val context = fragment.context ?: return
        val intent = ShowMoreGridIntents.gridIntent(
            context, SubMenuToolbarData(title, null), position, HomeRoute(title), false, false, false
        )
        fragment.startActivitySafely(intent, null)
    }
}
