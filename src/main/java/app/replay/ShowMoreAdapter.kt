/*
 * A RecyclerView ListAdapter whose three constructors each fix one row kind for all rows: a grid
 * of content items, replay portal items, or VOD partner logos. Each kind gets its own
 * EpgDiffCallback. onCreateViewHolder and onBindViewHolder both branch on the same stored type and
 * ignore viewType, so every row of one adapter uses the same holder and binding class. Each holder
 * receives clickAt, which looks up the item at a position and passes it to the constructor's click
 * function. Binding casts each item to the class its branch expects.
 */
package app.replay

import net.soldenia.androidtv.ui.main.home.category.CategoryPreview
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.ReplayItemBinding
import net.soldenia.androidtv.databinding.ShowMoreGridItemBinding
import net.soldenia.androidtv.databinding.VodPartnerItemBinding
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import app.recording.model.RecordItem
import app.portal.PortalItemSummary
import app.content.ContentItem
import app.content.ContentItem2
import app.vod3.VodPartnerViewHolder
import app.vod.VodItem2
import app.auth.login.ImageSize
import app.replay.details.ShowMoreGridHolder
import app.replayitems.ReplayItemHolder
import app.ui.base.ImageLoader
import app.detail.EpgDiffCallback
import app.navigation.ItemClickFunction

class ShowMoreAdapter : ListAdapter<Any, RecyclerView.ViewHolder> {
    /**
     * 0 for the grid, 1 for replay rows, 2 for partner rows; anything but 0 and 1 takes the
     * partner branch.
     */
    val type: Int
    /**
     * Kept untyped so all three click function types fit; clickAt casts it back to take any item.
     */
    val onItemClick: Function1<*, *>

    // The marker parameter only tells this constructor apart from the one below.
    constructor(onItemClick: ItemClickFunction, marker: Byte) : super(EpgDiffCallback(11)) {
        // Partner rows, compared with EpgDiffCallback(11).
        type = 2
        this.onItemClick = onItemClick
    }

    /**
     * Grid rows, the only kind clicked through a ShowMoreItemClick.
     */
    constructor(onItemClick: ShowMoreItemClick) : super(EpgDiffCallback(1)) {
        type = 0
        this.onItemClick = onItemClick
    }

    /**
     * Replay rows; without the marker argument this constructor is chosen for an
     * ItemClickFunction.
     */
    constructor(onItemClick: ItemClickFunction) : super(EpgDiffCallback(10)) {
        type = 1
        this.onItemClick = onItemClick
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            0 -> {
                val gridHolder = holder as ShowMoreGridHolder
                // A null row returns here without binding anything.
                val item = getItem(position) as ContentItem? ?: return
                gridHolder.itemView.contentDescription = item.title
                val binding = gridHolder.binding
                // The lock corner follows the item's channel access promo flag.
                binding.lockCorner.setData(item.channelAccess.isPromoUnavailable)
                // Both branches set both visibilities because recycled views can switch between
                // VOD and other items. INVISIBLE keeps the image's space; GONE removes the
                // portrait view.
                if (item is VodItem2) {
                    // With no logo, setImage is skipped but the portrait view is still made
                    // visible.
                    item.contentPictures?.logo?.let { binding.portraitToLandscapeView.setImage(FormattedImgUrl(it, ImageSize.H200).value) }
                    binding.portraitToLandscapeView.visibility = View.VISIBLE
                    binding.image.visibility = View.INVISIBLE
                } else {
                    item.previewImg?.let { Glide.with(binding.image).loadFormattedImgUrl(FormattedImgUrl(it, ImageSize.H200)).into(binding.image) }
                    binding.portraitToLandscapeView.visibility = View.GONE
                    binding.image.visibility = View.VISIBLE
                }
                binding.firstText.text = item.title
                // Only a RecordItem supplies a first airing for the second line; every other item
                // passes null.
                CategoryPreview.setTextOrHide(
                    binding.secondText,
                    (item as? RecordItem)?.firstAiring?.let {
                        it.resolveString(gridHolder.itemView.context)
                    },
                )
                // The ring is only shown when the playback info has an image.
                val playbackInfo = (item as? ContentItem2)?.playbackInfo?.takeIf { !it.channelLogo.isNullOrEmpty() }
                if (playbackInfo != null) {
                    binding.progressRing.update(
                        ImageLoader(ImageSize.H88),
                        playbackInfo.start,
                        playbackInfo.end,
                        null,
                        playbackInfo.color,
                        playbackInfo.channelLogo,
                    )
                    binding.progressRing.visibility = View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE, so rows with and without a ring keep the same
                    // layout.
                    binding.progressRing.visibility = View.INVISIBLE
                }
            }

            1 -> {
                val replay = holder as ReplayItemHolder
                val item = getItem(position) as PortalItemSummary
                // With no main picture no load is started, so the image keeps what the recycled
                // view last held.
                item.pictures.main?.let {
                    Glide.with(replay.itemView.context)
                        .loadFormattedImgUrl(FormattedImgUrl(it, ImageSize.H396))
                        .transform(RoundedCorners(8))
                        .placeholder(ColorDrawable(replay.itemView.context.getColor(R.color.primary_base)))
                        .into(replay.binding.image)
                }
                // The lock corner state comes from the item's status.
                replay.binding.lockCorner.setState(item.status.toCornerState())
                replay.binding.root.contentDescription = item.name
            }

            else -> {
                val vod = holder as VodPartnerViewHolder
                val item = getItem(position) as VodItem2
                // Partner rows show only the logo, loaded at H396 with 8-pixel rounded corners and
                // a primary_base placeholder.
                item.contentPictures?.logo?.let {
                    Glide.with(vod.itemView.context)
                        .loadFormattedImgUrl(FormattedImgUrl(it, ImageSize.H396))
                        .transform(RoundedCorners(8))
                        .placeholder(ColorDrawable(vod.itemView.context.getColor(R.color.primary_base)))
                        .into(vod.binding.logo)
                }
                vod.binding.root.contentDescription = item.title
            }
        }
    }

    /** A click on the row at [position]: its item goes to [onItemClick]. */
    @Suppress("UNCHECKED_CAST")
    private fun clickAt(position: Int) {
        (onItemClick as (Any?) -> Any?).invoke(getItem(position))
    }

    /**
     * viewType is not read; the adapter's type alone picks the layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (type) {
            0 -> {
                val binding = ShowMoreGridItemBinding.inflate(inflater, parent, false)
                // The holder gets clickAt as a bound reference, so the item is looked up by
                // position only when a click happens.
                ShowMoreGridHolder(binding, ::clickAt)
            }

            1 -> {
                val replay = ReplayItemBinding.inflate(inflater, parent, false)
                ReplayItemHolder(replay, ::clickAt)
            }

            else -> {
                val vodPartnerBinding = VodPartnerItemBinding.inflate(inflater, parent, false)
                VodPartnerViewHolder(vodPartnerBinding, ::clickAt)
            }
        }
    }
}
