/*
 * Feeds a row of content items into cards. Each position gets a view type from the item's format
 * and, for one group of formats, from the adapter-wide collectionLayout. createContentViewHolder
 * turns that type's ordinal back into a CategoryViewHolder built for the matching layout.
 * bindContent then fills the holder according to its mode: the image, and where the binding has
 * them, the title, subtitle, lock corner and progress ring. collectionLayout also drives the
 * view-more and orientation flags, so set it before items are submitted; paging and view-more
 * clicks go straight to the dataProvider and imageLoader lambdas.
 */
package app.format

import android.view.View
import android.view.ViewGroup
import app.auth.login.ImageSize
import app.auth.login.PictureOrientation
import app.base.AbstractListener
import app.content.ContentItem
import app.content.ContentItem2
import app.detail.EpgDiffCallback
import app.live.LiveItem2
import app.viewmore.ViewMoreAdapter
import net.soldenia.androidtv.databinding.CategoryHugeLandscapeItemBinding
import net.soldenia.androidtv.databinding.CategoryLandscapeItemBinding
import net.soldenia.androidtv.databinding.CategoryPortraitItemBinding
import net.soldenia.androidtv.databinding.CategorySquareItemBinding
import net.soldenia.uicomponentcore.progressring.ProgressRing
import app.ui.base.ImageLoader
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidtv.ui.views.bind

class CategoryListAdapter(
        val onItemFocus: Function1<ContentItem, Unit>,
        val onItemClick: Function1<ContentItem, Unit>,
        val imageLoader: Function0<Any?>?,
        val dataProvider: (Int, List<*>) -> Unit) : ViewMoreAdapter(EpgDiffCallback(5)) {
    /**
     * Shared by every position and read each time a view type or flag is asked for; assigning it
     * does not by itself notify the adapter, so rows already bound keep their old layout.
     */
    var collectionLayout: PictureOrientation = PictureOrientation.LANDSCAPE

    override fun getContentViewType(position: Int): Int {
        val format = (getItem(position) as ContentItem).format
        val layout = collectionLayout
        // FormatSwitchMap.index turns the format's ordinal into a case number. Case 1 chooses
        // among the portrait and square types by collectionLayout, case 2 is the huge landscape
        // card, cases 3 to 7 share the landscape card, and any other value throws.
        return when (FormatSwitchMap.index[format.ordinal]) {
            // With a case-1 format and collectionLayout LANDSCAPE, this falls to PORTRAIT, because
            // only the three listed layouts have their own type here.
            1 -> when (layout) {
                PictureOrientation.PORTRAIT_BIG -> ContentViewType.PORTRAIT_BIG
                PictureOrientation.PORTRAIT_SMALL -> ContentViewType.PORTRAIT_SMALL
                PictureOrientation.SQUARE -> ContentViewType.SQUARE
                else -> ContentViewType.PORTRAIT
            }
            2 -> ContentViewType.HUGE_LANDSCAPE
            3, 4, 5, 6, 7 -> ContentViewType.LANDSCAPE
            else -> throw NoWhenBranchMatchedException()
        }.ordinal
    }

    /**
     * Hands back dataProvider itself rather than calling it, so whoever reads the property invokes
     * it with an index and a list.
     */
    override val onLoadMore: ((Int, List<*>) -> Unit)? get() {
        return dataProvider
    }

    /**
     * A new lambda is built on each read; it calls imageLoader only when that is non-null, so a
     * null imageLoader makes view-more clicks do nothing.
     */
    override val onViewMoreClick: () -> Unit get() {
        return { imageLoader?.invoke() }
    }

    /**
     * Every layout except SQUARE offers a view-more entry.
     */
    override fun hasViewMore(): Boolean {
        return collectionLayout != PictureOrientation.SQUARE
    }

    override fun isBigPortrait(): Boolean {
        return collectionLayout == PictureOrientation.PORTRAIT_BIG
    }

    override fun isLandscape(): Boolean {
        // The three portrait layouts are portrait-like, every other layout is landscape.
        return when (collectionLayout) {
            PictureOrientation.PORTRAIT, PictureOrientation.PORTRAIT_SMALL, PictureOrientation.PORTRAIT_BIG -> false
            PictureOrientation.LANDSCAPE, PictureOrientation.SQUARE, PictureOrientation.PLAYLIST, PictureOrientation.TRAILER, PictureOrientation.CATALOG_BUTTON, PictureOrientation.UNKNOWN -> true
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun isSmallPortrait(): Boolean {
        return collectionLayout == PictureOrientation.PORTRAIT_SMALL
    }

    override fun bindContent(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CategoryViewHolder
        // Returns without touching the holder when the adapter holds no items.
        if (itemCount == 0) {
            return
        }
        val item = getItem(position) as ContentItem
        // Each branch casts holder.binding to one generated binding class, so a mode paired with a
        // different layout fails with ClassCastException.
        when (holder.mode) {
            0 -> {
                holder.bind(item)
                holder.item = item
                val imageUrl = item.itemImg
                val binding = holder.binding as CategoryHugeLandscapeItemBinding
                CategoryViewHolder.loadImage(imageUrl, binding.image, null)
                val titled = if (item is ContentItem2) item else null
                if (titled != null) {
                    val title = titled.title
                    if (title != null) {
                        val titleView = binding.titleText
                        titleView.text = title
                        // showDetails is compared with true, so null counts as hidden. For
                        // example, title "News" with showDetails null stays GONE, yet
                        // contentDescription below still gets the title.
                        titleView.visibility = if (title.length > 0 && item.showDetails == true) View.VISIBLE else View.GONE
                        val subtitle = holder.subtitle(item)
                        val subtitleView = binding.subtitleText
                        subtitleView.text = subtitle
                        // The subtitle hides on null or empty text, or when showDetails is not
                        // true, mirroring the title rule.
                        subtitleView.visibility = if (subtitle == null || subtitle.length == 0 || item.showDetails != true) View.GONE else View.VISIBLE
                        binding.rootView.contentDescription = title
                    }
                }
            }
            1 -> {
                holder.bind(item)
                holder.item = item
                val imageUrl = item.itemImg
                val binding = holder.binding as CategoryLandscapeItemBinding
                val isRestricted = item is AbstractListener
                if (isRestricted) {
                    item as AbstractListener
                }
                CategoryViewHolder.loadImage(imageUrl, binding.image, null)
                val lockCorner = binding.lockCorner
                val lockState = item.channelAccess
                val liveItem = if (item is LiveItem2) item else null
                // Only live items carry a start; all others pass 0. The value is scaled by 1000
                // before lockCorner.bind, so a start of 1700 becomes 1700000.
                val startTime = liveItem?.start ?: 0L
                lockCorner.bind(lockState, startTime * 1000)
                val titled = if (item is ContentItem2) item else null
                val container = binding.rootView
                val titleView = binding.titleText
                if (titled != null) {
                    titleView.text = titled.title
                    titleView.visibility = if (titled.title.length > 0 && item.showDetails == true) View.VISIBLE else View.GONE
                    val subtitle = holder.subtitle(item)
                    val subtitleView = binding.subtitleText
                    subtitleView.text = subtitle
                    subtitleView.visibility = if (subtitle != null && subtitle.length != 0 && item.showDetails == true) View.VISIBLE else View.GONE
                    container.contentDescription = titled.title
                    val progressData = titled.playbackInfo
                    val progressRing = binding.progressRing
                    // Holders are recycled, so both outcomes set visibility. INVISIBLE keeps the
                    // ring's space in the layout, unlike GONE.
                    if (progressData != null) {
                        progressRing.update(ImageLoader(ImageSize.H88), progressData.start, progressData.end, null, progressData.color, progressData.channelLogo)
                        progressRing.visibility = View.VISIBLE
                    } else {
                        progressRing.visibility = View.INVISIBLE
                    }
                }
                if (isRestricted) {
                    item as AbstractListener
                }
            }
            2 -> {
                holder.bind(item)
                holder.item = item
                val imageUrl = item.itemImg
                // Portrait cards bind only the image and the title; this branch has no subtitle.
                val binding = holder.binding as CategoryPortraitItemBinding
                CategoryViewHolder.loadImage(imageUrl, binding.image, null)
                val titled = if (item is ContentItem2) item else null
                if (titled != null) {
                    val title = titled.title
                    if (title != null) {
                        val titleView = binding.titleText
                        titleView.text = title
                        titleView.visibility = if (title.length > 0 && item.showDetails == true) View.VISIBLE else View.GONE
                        binding.rootView.contentDescription = title
                    }
                }
            }
            else -> {
                // Every remaining mode is handled as a square card and gets only its image.
                holder.bind(item)
                holder.item = item
                CategoryViewHolder.loadImage(item.itemImg, (holder.binding as CategorySquareItemBinding).image, null)
            }
        }
    }

    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        // Indexing entries with a viewType outside the enum throws an index exception. The ordinal
        // equals viewType, so the when below switches on the same number.
        val ordinal = ContentViewType.entries[viewType].ordinal
        val onItemClick = onItemClick
        val onItemFocus = onItemFocus
        return when (ordinal) {
            // The first three ordinals build holders through the ViewType constructor, and the
            // last three through the constructor taking an int, here 0, 1 and 3.
            0 -> CategoryViewHolder(parent, ViewType.SMALL, onItemFocus, onItemClick)
            1 -> CategoryViewHolder(parent, ViewType.BIG, onItemFocus, onItemClick)
            2 -> CategoryViewHolder(parent, ViewType.REGULAR, onItemFocus, onItemClick)
            3 -> CategoryViewHolder(parent, onItemFocus, onItemClick, 0)
            4 -> CategoryViewHolder(parent, onItemFocus, onItemClick, 1)
            5 -> CategoryViewHolder(parent, onItemFocus, onItemClick, 3)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
