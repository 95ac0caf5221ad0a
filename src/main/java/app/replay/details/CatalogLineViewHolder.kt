/*
 * Holds one replay catalog line: a title view and a horizontal grid. The grid's
 * `CatalogLineAdapter` receives the focus and click handlers, plus a `DispatchLambda` that pairs
 * `lineCallback` with this holder. The adapter and grid settings are fixed once, at construction.
 */
package app.replay.details

import androidx.appcompat.widget.AppCompatTextView
import androidx.leanback.widget.HorizontalGridView
import androidx.recyclerview.widget.RecyclerView
import callbacks.DispatchLambda
import catalogevents.CatalogLineCallback
import net.soldenia.androidtv.databinding.ReplayCatalogLineItemBinding

class CatalogLineViewHolder(
    binding: ReplayCatalogLineItemBinding,
    onCatalogItemFocus: ReplayDetailsClickHandler,
    onCatalogItemClick: ReplayDetailsClickHandler,
    lineCallback: CatalogLineCallback,
) : RecyclerView.ViewHolder(binding.root) {
    val title: AppCompatTextView = binding.titleText
    val adapter: CatalogLineAdapter

    init {
        val gridView: HorizontalGridView = binding.gridView
        // `this` is handed to `DispatchLambda` inside `init`. `title` is already assigned by then,
        // because property initializers run in order before this block.
        adapter = CatalogLineAdapter(
            onCatalogItemFocus,
            onCatalogItemClick,
            DispatchLambda(29, lineCallback, this),
        )
        gridView.apply {
            // Fixed size means the grid's own size is treated as independent of adapter content
            // changes.
            setHasFixedSize(true)
            setAdapter(this@CatalogLineViewHolder.adapter)
            // Items align at offset 0 percent, while the window alignment offset is 5 percent.
            setItemAlignmentOffsetPercent(0f)
            setWindowAlignmentOffsetPercent(5f)
        }
    }
}
