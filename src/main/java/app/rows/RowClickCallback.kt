package app.rows

import android.content.Intent
import app.coroutines.HomeFragment
import app.replay.HomeRoute
import net.soldenia.androidtv.ui.vod.grid.GridDetailsActivity

/**
 * The home's "view more" tile of a line: opens the line ([title], as HomeRoute loads it again) as
 * a grid, with the item at [position] selected.
 */
class RowClickCallback(private val fragment: HomeFragment) : (Int, String, List<*>) -> Unit {
    override fun invoke(position: Int, title: String, contents: List<*>) {
        val context = fragment.context ?: return
        val intent = Intent(context, GridDetailsActivity::class.java)
            .putExtra(GridDetailsActivity.TITLE_KEY, title)
            .putExtra(GridDetailsActivity.SOURCE_KEY, HomeRoute(title))
            .putExtra(GridDetailsActivity.POSITION_KEY, position)
        fragment.startActivitySafely(intent, null)
    }
}
