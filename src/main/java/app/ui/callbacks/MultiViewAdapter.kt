/*
 * Runs four different RecyclerView lists from one ListAdapter. Each public constructor fixes
 * viewType from 0 to 3, and that value also picks the diff callback. primary and secondary are
 * untyped slots whose meaning depends on viewType. Types 0, 1 and 2 take lambdas or listeners for
 * their holders. Type 3 takes an ItemClickListener plus an ArrayList<Boolean> holding one check
 * flag per row. Every override switches on the same viewType and casts both items and holders to
 * that layout's types, so submitted items must match it. For type 3, submitList rebuilds the flags
 * and the record holders read and write them by position.
 */
package app.ui.callbacks

import app.program2.FunctionReferenceDispatcher
import app.tv.ui.ChannelCheckedListener
import app.tv.ui.ChannelViewHolder
import app.detail.EpgDiffCallback as ItemDiffCallback
import app.recording.model.RecordItem
import app.ui.model.UiChannel
import app.auth.login.ImageSize
import app.griddetails.GridItemViewHolder
import app.griddetails.ItemClickAdapterFunction
import vod.VodSaleItemDiffCallback
import vod.VodSaleViewHolder
import app.ui.base.ImageLoader
import deleteSuggestion.RecordViewHolder
import app.channellist.ChannelItemListener
import app.channellist.ChannelListCallback
import listeners.ItemClickListener
import app.vodgrid.GridVodAdapterFunction
import app.vod.VodItem2
import app.ui.model.LockState
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.device.isLowMemoryDevice
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.GridVodItemBinding
import net.soldenia.androidtv.databinding.LibraryDeleteItemBinding
import net.soldenia.androidtv.databinding.UiChannelBinding
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import vod.loadImage

/**
 * Multi purpose Adapter
 * Can be used for StartScreen, Channel, RecordViewHolder and GridVod
 */
class MultiViewAdapter private constructor(
    val viewType: Int,
    val primary: Any,
    val secondary: Any,
) :
    ListAdapter<Any, RecyclerView.ViewHolder>(
        when (viewType) {
            /**
             * Type 0 reuses the VOD sale diff callback, cast to accept Any items. Types 1, 2 and
             * every other value get ItemDiffCallback built with 6, 8 and 9.
             */
            0 -> VodSaleItemDiffCallback as DiffUtil.ItemCallback<Any>
            1 -> ItemDiffCallback(6)
            2 -> ItemDiffCallback(8)
            else -> ItemDiffCallback(9)
        }
    ) {

    /**
     * two parameters constructor for StartScreen
     */
    constructor(primary: (Any?, Any?) -> Any?, secondary: (Any?) -> Any?) : this(0, primary, secondary)

    /**
     * two parameters constructor for Channel
     */
    constructor(primary: ChannelListCallback, secondary: ChannelItemListener) : this(1, primary, secondary)

    /**
     * two parameters constructor for GridVod
     */
    constructor(primary: FunctionReferenceDispatcher, secondary: GridVodAdapterFunction) : this(2, primary, secondary)

    /**
     * parameter constructor for RecordViewHolder
     */
    constructor(callback: ItemClickListener) : this(3, callback, ArrayList<Boolean>())

    // Only type 3 keeps extra state. The flags are cleared and refilled with one true per incoming
    // item before the list goes to the superclass, so every row starts selected and flag i lines
    // up with item i. For example, three recordings give [true, true, true]. A null list leaves
    // the flags empty.
    override fun submitList(list: List<Any>?, commitCallback: Runnable?) {
        when (viewType) {
            3 -> {
                // Hold the state of all the cb that are in bind holder, in list order
                val selectedItems = secondary as ArrayList<Boolean>
                selectedItems.clear()
                list?.let {
                    selectedItems.addAll(List(it.size) { true })
                }
                super.submitList(list, commitCallback)
            }
            else -> super.submitList(list, commitCallback)
        }
    }

    /**
     * Return VOD item at a specific index, looping over the current list
     */
    fun getItemAt(position: Int): VodItem2 {
        // Wraps the position around the list length, so position 7 in a list of 5 returns item 2.
        // An empty list makes the modulo divide by zero and throw ArithmeticException.
        val index = position % currentList.size
        return currentList[index] as VodItem2
    }

    /**
     * Return the list of selected RecordItem
     */
    internal fun getSelectedItems(): ArrayList<RecordItem> {
        // Pairs flag i with item i and keeps the items whose flag is true, in list order. For
        // example, flags [true, false, true] return items 0 and 2. The flags must not outnumber
        // the current items, because getItem past the end throws.
        val selectedItems = secondary as ArrayList<Boolean>
        return ArrayList(selectedItems.mapIndexedNotNull { index, isSelected ->
            if (isSelected) getItem(index) as RecordItem? else null
        })
    }

    // Every type reports the current list's size; type 0 reads currentList directly instead of
    // asking the superclass.
    override fun getItemCount(): Int {
        return when (viewType) {
            0 -> currentList.size
            else -> super.getItemCount()
        }
    }

    /**
     * Create the view holder matching the adapter's view type
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Branches on the adapter's own viewType rather than the parameter, because
        // getItemViewType is not overridden and each adapter shows only one kind of row.
        return when (this.viewType) {
            // Both lambdas hand over the wrapped item, not the raw position. The first maps a
            // position through getItemAt into secondary. The second looks up the view's position
            // in its parent, which must be a RecyclerView or the cast throws, and passes that item
            // and the focus flag to primary.
            0 -> VodSaleViewHolder(
                LayoutInflater.from(parent.context).inflate(2131624395, parent, false),
                { position -> (secondary as (Any?) -> Any?).invoke(getItemAt(position)) },
                { view, hasFocus -> (primary as (Any?, Any?) -> Any?).invoke(getItemAt((view.parent as RecyclerView).getChildAdapterPosition(view)), hasFocus) }
            )
            // Only secondary reaches the channel holder; primary is not passed here.
            1 -> ChannelViewHolder(
                UiChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                secondary as ChannelItemListener
            )
            // Both ItemClickAdapterFunction instances wrap this adapter and are told apart by 0
            // and 1.
            2 -> GridItemViewHolder(
                GridVodItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                ItemClickAdapterFunction(0, this),
                ItemClickAdapterFunction(1, this)
            )

            else -> RecordViewHolder(
                LibraryDeleteItemBinding.inflate(LayoutInflater.from(parent.context)),
                primary as ItemClickListener,
                { index -> (secondary as ArrayList<Boolean>)[index] },
                { index, checked -> (secondary as ArrayList<Boolean>)[index] = checked }
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            1 -> {
                // Each bind sets every piece of row state (texts, lock corner, check box, id and
                // logo), because the holder may have shown another channel before.
                val channel = getItem(position) as UiChannel
                (holder as ChannelViewHolder).apply {
                    titleView.text = channel.name
                    subtitleView.text = channel.number
                    lockCorner.setData(channel.lockState == LockState.LOCKED)
                    container.contentDescription = channel.name
                    checkBox.apply {
                        visibility = if (channel.isCheckable) View.VISIBLE else View.GONE
                        isChecked = channel.isChecked
                    }
                    channelId = channel.id
                    logo.loadImage(FormattedImgUrl(channel.logoUrl, ImageSize.H88))
                    // A click anywhere on the row toggles the check box, which then fires the
                    // checked listener set below.
                    itemView.setOnClickListener { checkBox.toggle() }
                    // Set only after isChecked is assigned, so writing the bound state does not
                    // reach this new listener. onViewRecycled removes it again.
                    checkBox.setOnCheckedChangeListener(ChannelCheckedListener(holder, channel))
                }
            }

            2 -> {
                (holder as GridItemViewHolder).apply {
                    val vod = getItem(position) as VodItem2
                    binding.apply {
                        // The image is loaded only when the item has a URL; otherwise the button
                        // keeps its current image, which onViewRecycled clears to null.
                        vod.imageUrl?.let {
                            gridItemButton.loadImage(
                                FormattedImgUrl(
                                    it,
                                    ImageSize.H320
                                )
                            )
                        }
                        gridItemTitle.text = vod.title
                        gridItemButton.contentDescription = vod.title
                    }
                }
            }

            3 -> {
                (holder as RecordViewHolder).apply {
                    val recordItem = getItem(position) as RecordItem
                    binding.apply {
                        // Thumbnails are not loaded on low-memory devices, so this bind leaves
                        // selectThumbnail unchanged there.
                        if (!root.context.isLowMemoryDevice()) {
                            Glide.with(root.context)
                                .loadFormattedImgUrl(
                                    FormattedImgUrl(
                                        recordItem.itemImg,
                                        ImageSize.H200
                                    )
                                )
                                .transform(CenterCrop(), RoundedCorners(8))
                                .into(selectThumbnail)
                        }

                        selectProgressRing.update(ImageLoader(ImageSize.H88), color = recordItem.channelColor, imageUrl = recordItem.channelLogoUrl)
                        selectTitle.text = recordItem.title
                        statusText.text = recordItem.subTitle
                        // The check box state comes from the holder's actions, called with the
                        // position the row is bound to.
                        val pos = bindingAdapterPosition
                        selectCheckBox.isChecked = actions(pos) as Boolean
                        root.setOnClickListener {
                            // The row's flag is toggled, shown on the check box, then the listener
                            // is told of the click.
                            val selected = !(actions(bindingAdapterPosition) as Boolean)
                            imageLoader(bindingAdapterPosition, selected)
                            selectCheckBox.isChecked = selected
                            onItemClickListener.onItemClick(recordItem)
                        }
                    }
                }
            }

            // Binds through getItemAt, the same wrap-around lookup the holder's lambdas use.
            0 -> {
                (holder as VodSaleViewHolder).bind(getItemAt(position))
            }
        }
    }

    // Each type first lets the superclass run, then drops pending images, listeners or text so a
    // reused holder shows nothing stale. Type 3 only calls the superclass.
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (viewType) {
            1 -> (holder as ChannelViewHolder).apply {
                super.onViewRecycled(holder)
                // Without this, the next bind's isChecked assignment would reach the previous
                // channel's listener.
                checkBox.setOnCheckedChangeListener(null)
                // Cancels any pending logo load so it cannot land after the holder is rebound to
                // another channel.
                Glide.with(itemView.context).clear(logo)
            }
            2 -> (holder as GridItemViewHolder).apply {
                super.onViewRecycled(holder)
                binding.apply {
                    // Cancels the pending poster load before clearing the image, so a late result
                    // cannot refill the emptied button.
                    Glide.with(gridItemButton).clear(gridItemButton)
                    gridItemButton.setImageDrawable(null)
                    gridItemTitle.text = null
                    gridItemButton.contentDescription = null
                }
            }
            0 -> (holder as VodSaleViewHolder).apply {
                super.onViewRecycled(holder)
                // Same clearing as the grid rows: stop the Glide load, then empty the image and
                // its description.
                Glide.with(itemView.context).clear(posterButton)
                posterButton.setImageDrawable(null)
                posterButton.contentDescription = null
            }
            else -> super.onViewRecycled(holder)
        }
    }
}
