/*
 * Renders a catalog as vertical rows, where each row is a title, an orientation and a list of VOD
 * items. The orientation's ordinal serves as the view type, and onCreateViewHolder maps it back to
 * the enum to pick the row layout. Playlist rows show a single image, trailer rows show an image
 * plus a nested grid, and catalog-button rows show one clickable image. Every other orientation
 * becomes a line row with a nested VodAdapter. The focus and click handlers are passed down into
 * those nested adapters and holders.
 */
package app.player

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.auth.login.ImageSize
import app.auth.login.PictureOrientation
import app.player5.TvPlayerSourceBuilder
import app.player7.ParentalControl
import com.bumptech.glide.Glide
import device.isTelevision
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.vod.VodItem2
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.VodCatalogLineItemBinding
import net.soldenia.androidtv.databinding.VodCatalogPlaylistItemBinding
import net.soldenia.androidtv.databinding.VodCatalogTrailerItemBinding
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.services.player.v2.PlayerPipManager
import views.enableFocusScroll
import vod.VodAdapter

/**
 * Only trailer holders receive playerController, playerSourceBuilder and playerPipManager. The
 * click handler also reaches catalog-button holders and the nested line adapters.
 */
class VodCatalogAdapter(
    private val onCatalogItemFocus: VodItemClickHandler,
    private val onCatalogItemClick: VodItemClickHandler,
    private val playerController: ParentalControl,
    private val playerSourceBuilder: TvPlayerSourceBuilder,
    private val playerPipManager: PlayerPipManager,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * first is an optional row title (null hides it), second selects the row layout, third holds
     * the row's items. Assigning a new list does not notify the adapter; the caller must do that.
     */
    var items: List<Triple<String?, PictureOrientation, List<VodItem2>>> = emptyList()

    override fun getItemCount(): Int = items.size

    /**
     * This must stay the inverse of PictureOrientation.entries[viewType] in onCreateViewHolder.
     * With PLAYLIST at ordinal 0, for example, view type 0 maps back to PLAYLIST.
     */
    override fun getItemViewType(position: Int): Int = items[position].second.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val collectionTitle = item.first
        val vodItems = item.third
        if (holder is VodCatalogLineViewHolder) {
            with(holder.titleText) {
                if (collectionTitle != null) {
                    text = collectionTitle
                    isVisible = true
                } else {
                    isVisible = false
                }
            }
            // These focus settings apply only on television devices and are reapplied on every
            // bind. API 28 and later get a marquee title and focus scrolling; older versions only
            // make the title and grid focusable.
            if (holder.itemView.context.isTelevision) {
                with(holder.gridView) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        holder.titleText.enableMarquee()
                        enableFocusScroll()
                    } else {
                        holder.titleText.isFocusable = true
                        isFocusable = true
                    }
                }
            }
            (holder.gridView.adapter as VodAdapter).submitList(vodItems)
        } else if (holder is VodCatalogPlaylistViewHolder) {
            // Only the first item's image is shown. With no items or a null imageUrl, no load is
            // started.
            vodItems.firstOrNull()?.imageUrl?.let { url ->
                Glide.with(holder.itemView.context)
                    .loadFormattedImgUrl(
                        FormattedImgUrl(
                            url,
                            ImageSize.H1080
                        )
                    )
                    .transform(CenterCrop(), RoundedCorners(8))
                    .into(holder.image)
            }
            with(holder.titleText) {
                if (collectionTitle != null) {
                    text = collectionTitle
                    isVisible = true
                } else {
                    isVisible = false
                }
            }
        } else if (holder is VodCatalogTrailerViewHolder) {
            with(holder.frontFader) {
                if (vodItems.isNotEmpty()) {
                    isVisible = true
                    // Trailer rows use the last item's image, whereas playlist rows use the first.
                    // An empty list hides frontFader entirely.
                    vodItems.last().imageUrl?.let { url ->
                        loadImage(
                            FormattedImgUrl(
                                url,
                                ImageSize.H1080
                            ),
                            CenterCrop(), RoundedCorners(10),
                        )
                    }
                } else {
                    isVisible = false
                }
            }
            with(holder.titleView) {
                if (collectionTitle != null) {
                    text = collectionTitle
                    isVisible = true
                } else {
                    isVisible = false
                }
            }
            (holder.grid.adapter as VodAdapter).submitList(vodItems)
        } else if (holder is CatalogButtonHolder) {
            // The first item becomes the button's selectedItem, which its click listener forwards.
            // An empty list leaves selectedItem and the image unchanged.
            vodItems.firstOrNull()?.let { vod ->
                holder.selectedItem = vod
                // The cast to ImageView holds because this holder's itemView is always the
                // ImageButton built in onCreateViewHolder.
                vod.backgroundImageUrl?.let { path ->
                    Glide
                        .with(holder.itemView.context)
                        .loadFormattedImgUrl(
                            FormattedImgUrl(
                                path,
                                ImageSize.W1920,
                            )
                        )
                        .into(holder.itemView as ImageView)
                }
                // A null, empty or whitespace-only title, such as "  ", falls back to the retry
                // string.
                holder.itemView.contentDescription = vod.title?.takeIf { !it.isBlank() }
                    ?: holder.itemView.resources.getString(R.string.retry)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (val viewOrientation = PictureOrientation.entries[viewType]) {
            PictureOrientation.PLAYLIST -> VodCatalogPlaylistViewHolder(
                VodCatalogPlaylistItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
            )
            PictureOrientation.TRAILER ->
                VodCatalogTrailerViewHolder(
                    VodCatalogTrailerItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
                    onCatalogItemFocus = onCatalogItemFocus,
                    onCatalogItemClick = onCatalogItemClick,
                    playerController = playerController,
                    playerSourceBuilder = playerSourceBuilder,
                    playerPipManager = playerPipManager,
                )
            PictureOrientation.CATALOG_BUTTON ->
                CatalogButtonHolder(
                    ImageButton(parent.context).apply {
                        layoutParams = ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            context.resources.getDimensionPixelSize(R.dimen.vod_catalog_playlist_image_height),
                        )
                        // Zero padding and no background let the loaded image fill the whole
                        // button area.
                        setPadding(0, 0, 0, 0)
                        background = null
                    },
                    onItemClick = onCatalogItemClick
                )
            else -> {
                // Handles every orientation not listed above, SQUARE included.
                VodCatalogLineViewHolder(
                    VodCatalogLineItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                ).apply {
                    gridView.apply {
                        // Only SQUARE rows get a full-width grid with a fixed height from
                        // vod_catalog_item_height; other orientations keep the height set in the
                        // layout.
                        if (viewOrientation == PictureOrientation.SQUARE) {
                            layoutParams = LinearLayout.LayoutParams(-1, resources.getDimensionPixelSize(R.dimen.vod_catalog_item_height))
                        }
                        setHasFixedSize(true)
                        // The row's orientation is passed to the nested adapter so its items match
                        // this row's layout.
                        adapter = VodAdapter(
                            onItemFocus = { onCatalogItemFocus.invoke(it) },
                            onCatalogItemClick,
                            viewOrientation
                        )
                        // On television, items and the window are aligned at 10%. Elsewhere the
                        // item offset is 0% and the window offset is 5%.
                        setItemAlignmentOffsetPercent(if (this.context.isTelevision) 10f else 0f)
                        setWindowAlignmentOffsetPercent(if (this.context.isTelevision) 10f else 5f)
                    }
                }
            }
        }
    }
}
