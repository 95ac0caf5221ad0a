/*
 * Turns a list of VOD items into poster tiles in a RecyclerView. submitList replaces the whole
 * list and redraws every tile. Each item's orientation, or the adapter's own format when the item
 * has none, becomes the view type that sizes the tile in onCreateViewHolder. The holder reports
 * clicks as positions, which are looked up in items, and recycled holders drop their image
 * request.
 */
package vod

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import extensions.inflateView
import app.auth.login.PictureOrientation
import app.vod.VodItem2 as VodItem
import net.soldenia.androidtv.R

class VodSaleAdapter(
    private val onFocusChange: ((view: View, hasFocus: Boolean) -> Unit)?,
    private val onVodSaleItemClick: (vodItem: VodItem) -> Unit,
    private val format: PictureOrientation = PictureOrientation.PORTRAIT_SMALL
) : RecyclerView.Adapter<VodSaleViewHolder>() {
    /**
     * The group screen's adapter: a clicked collection (a grid or a group) goes to
     * [onSeeAllSelected], any other item (a VOD, a portal) to [onSaleSelected].
     */
    constructor(onSaleSelected: (VodItem) -> Unit, onSeeAllSelected: (VodItem) -> Unit) : this(
        null,
        { item -> if (item.gridId != null || item.groupId != null) onSeeAllSelected(item) else onSaleSelected(item) },
    )

    private val items = mutableListOf<VodItem>()

    fun submitList(newList: List<VodItem>) {
        items.clear()
        items.addAll(newList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // With a null item format and the default adapter format, this returns PORTRAIT_SMALL's
        // ordinal; a position outside items also falls back to format.
        return (items.getOrNull(position)?.format ?: format).ordinal
    }

    override fun onBindViewHolder(holder: VodSaleViewHolder, position: Int) {
        // Guards the modulo below, which would divide by zero on an empty list.
        if (items.isEmpty()) {
            return
        }
        // Positions past the end wrap around: with 3 items, position 4 binds items[1].
        holder.bind(items[position % items.size])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VodSaleViewHolder = VodSaleViewHolder(
        parent.inflateView(R.layout.vod_search_item).apply {
            // Cover size depends on the orientation ordinal used as view type
            when (PictureOrientation.entries[viewType].ordinal) {
                3 -> layoutParams = layoutParams.apply {
                    width = resources.getDimensionPixelSize(R.dimen.vod_cover_width_large)
                    height = resources.getDimensionPixelSize(R.dimen.vod_cover_height_large)
                }
                4 -> layoutParams = layoutParams.apply {
                    width = resources.getDimensionPixelSize(R.dimen.vod_cover_full_width_landscape)
                    height = resources.getDimensionPixelSize(R.dimen.vod_cover_full_width_landscape_height)
                }
                else -> layoutParams = layoutParams.apply {
                    width = resources.getDimensionPixelSize(R.dimen.vod_cover_width_small)
                    height = resources.getDimensionPixelSize(R.dimen.vod_cover_height_large)
                }
            }
        },
        { position -> onVodSaleItemClick(items[position]) },
        { view, hasFocus -> onFocusChange?.invoke(view, hasFocus) }
    )

    override fun onViewRecycled(holder: VodSaleViewHolder) {
        super.onViewRecycled(holder)
        holder.posterButton.apply {
            Glide.with(holder.itemView.context).clear(this) // Cancel the previous request
            setImageDrawable(null) // Clear the previous image
            // Reset so that a reused tile does not announce the previous item's title.
            contentDescription = null
        }
    }
}
