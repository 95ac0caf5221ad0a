/*
 * Function object that fills a TvLazyListScope with one profile card per item, each rendered by
 * rowItemContent with the shared context, ring width and click handler.
 */
package app.ui.tvrow

import android.content.Context
import androidx.tv.foundation.lazy.list.TvLazyListScope
import ui.profileselect.ProfileItem

class RowItemsBuilder(
    private val items: List<ProfileItem>,
    private val context: Context,
    private val ringWidth: Float,
    private val onItemClick: (ProfileItem) -> Unit
) : (TvLazyListScope) -> Unit {
    override fun invoke(scope: TvLazyListScope) {
        scope.items(
            items.size,
            key = { index -> items[index] },
            itemContent = rowItemContent(items, context, ringWidth, onItemClick),
        )
    }
}
