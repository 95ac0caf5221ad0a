/*
 * Binds replay catalog items to landscape cards in a view-more list. Each bind fills in a
 * collection's subtitle from its program count, the accessibility description, the lock corner and
 * the image. Clicks and focus changes on a card reach the two handlers with the item at that
 * position. The image callback serves as the load-more function. Recycling a card clears its image
 * load and description so a reused card shows nothing stale.
 */
package app.replay.details

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.auth.login.ImageSize
import app.auth.login.LockStatus
import app.detail.EpgDiffCallback
import app.image.load
import app.player.ComposeCallback
import app.content.ContentItem
import app.portal.ReplayCollectionItem
import app.portal.UIGroupItem as UiGroupItem
import contextutils.isValidContextForGlide
import app.viewmore.ViewMoreAdapter
import com.bumptech.glide.Glide
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.ReplayCatalogItemBinding
import net.soldenia.core.model.FormattedImgUrl

class CatalogLineAdapter(
    val onItemFocus: ReplayDetailsClickHandler,
    val onItemClick: ReplayDetailsClickHandler,
    val imageLoader: ComposeCallback
) : ViewMoreAdapter<ContentItem>(EpgDiffCallback<ContentItem>(2)) {

    /**
     * With a null action, the list has no view-more click behaviour.
     */
    public override val onViewMoreClick: (() -> Unit)?
        get() = null

    /**
     * The ComposeCallback is returned as the load-more function and is invoked with visibility and
     * position.
     */
    public override val onLoadMore: ((isVisible: Boolean, position: Int) -> Unit)
        get() = imageLoader

    /**
     * Every content card shares one view type.
     */
    override fun getContentViewType(position: Int) = 0

    public override val isLandscape: Boolean
        get() = true

    override fun bindContent(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as CatalogItemViewHolder) {
            // A null item returns early and leaves the holder unchanged.
            val item = getItem(position) ?: return
            // set a subtitle to collections based on content count
            (item as? ReplayCollectionItem)?.subTitle = itemView.context.resources.getQuantityString(
                R.plurals.content_details_catalog_collection_sub_title_program_count,
                (item as ReplayCollectionItem).programCount,
                (item as ReplayCollectionItem).programCount
            )
            (item as? UiGroupItem)?.subTitle = itemView.context.resources.getQuantityString(
                R.plurals.content_details_catalog_collection_sub_title_program_count,
                (item as UiGroupItem).programCount,
                (item as UiGroupItem).programCount
            )
            // set the content description
            itemView.contentDescription = item.getTitle()

            // get view binding
            with(binding) {
                // show the lock corner for locked content
                lockCorner.setData(item.lockStatus() == LockStatus.LOCKED)
                // The image is loaded at H200 size only when a URL exists; otherwise the view
                // keeps the null drawable set on recycle.
                item.imageUrl()?.let { image.load(FormattedImgUrl(it, ImageSize.H200)) }
            }
        }
    }

    /**
     * The holder passes a position and the item is looked up when the event fires, so handlers get
     * the item now at that position.
     */
    override fun createContentViewHolder(parent: ViewGroup, viewType: Int):
            RecyclerView.ViewHolder = CatalogItemViewHolder(
        ReplayCatalogItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        onClick = { onItemClick(getItem(it), it) },
        onFocus = { onItemFocus(getItem(it), it) }
    )

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? CatalogItemViewHolder)?.apply {
            // free memory and reset image
            if (isValidContextForGlide(itemView.context)) {
                // Glide.with throws for a destroyed activity, so the pending load is only
                // cancelled while the context is still valid.
                Glide.with(itemView.context).clear(binding.image)
            }
            // The drawable is reset even when the Glide clear was skipped.
            binding.image.setImageDrawable(null)

            // remove content description
            itemView.contentDescription = null
        }
    }
}
