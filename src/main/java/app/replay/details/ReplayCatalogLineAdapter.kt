/*
 * Shows each portal category as a titled row whose own adapter holds that category's entries. The
 * focus handler, the click handler and the image callback are given to each row holder once, when
 * it is created, and are not passed again on bind.
 */
package app.replay.details

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.tasks2.ScreenContentLambda
import app.detail.EpgDiffCallback
import app.portal.UIPortalCategory as UiPortalCategory
import net.soldenia.androidtv.databinding.ReplayCatalogLineItemBinding

class ReplayCatalogLineAdapter(
    val onLineFocus: ReplayDetailsClickHandler,
    val onLineClick: ReplayDetailsClickHandler,
    val imageLoader: ScreenContentLambda
) : ListAdapter<UiPortalCategory, RecyclerView.ViewHolder>(
    EpgDiffCallback<UiPortalCategory>(3)
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        CatalogLineViewHolder(
            binding = ReplayCatalogLineItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),
            onCatalogItemFocus = onLineFocus,
            onCatalogItemClick = onLineClick,
            lineCallback = imageLoader
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        with(holder as CatalogLineViewHolder) {
            val line = getItem(position)
            title.text = line.name
            // The row's adapter diffs the new entries against its current list; no commit callback
            // is needed.
            adapter.submitList(line.entries, null)
        }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        with(holder as CatalogLineViewHolder) {
            super.onViewRecycled(holder)
            // Emptying the inner list on recycle drops the old entries, so the next bind diffs
            // against an empty row.
            adapter.submitList(emptyList(), null)
        }
    }
}
