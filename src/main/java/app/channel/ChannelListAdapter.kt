/*
 * Shows channel rows in a RecyclerView and diffs them with EpgDiffCallback. onCreateViewHolder
 * hands each ChannelViewHolder the constructor dependencies and a focus callback. That callback
 * records the focused holder and its position in adapter state. onBindViewHolder fills the row's
 * text, then starts one coroutine per bind in the holder's scope. onViewRecycled cancels that work
 * and clears the image.
 */
package app.channel

import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.channels.ChannelItem
import app.detail.EpgDiffCallback
import app.flow.EventCallback
import app.blur.BackgroundBlurCallback
import app.format.formatChannelNumber
import app.player5.TvPlayerSourceBuilder
import app.player7.ParentalControl
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch
import net.soldenia.androidtv.databinding.ChannelItemBinding
import net.soldenia.core.services.ParentalTokenService
import net.soldenia.core.services.player.v2.PlayerPipManager
import player.source.TvPlayerSourceUrl

// EpgDiffCallback compares Any; its kind 7 casts both items to ChannelItem.
@Suppress("UNCHECKED_CAST")
class ChannelListAdapter(
    fetchPlayerSourceUrl: suspend (ChannelItem) -> TvPlayerSourceUrl?,
    backgroundBlurCallback: BackgroundBlurCallback,
    onItemClickListener: EventCallback<ChannelItem?>,
    scrollStateFlow: MutableStateFlow<*>,
    playerController: ParentalControl,
    playerSourceBuilder: TvPlayerSourceBuilder,
    playerPipManager: PlayerPipManager,
    parentalTokenService: ParentalTokenService
) : ListAdapter<ChannelItem, ChannelViewHolder>(EpgDiffCallback(7) as DiffUtil.ItemCallback<ChannelItem>) {

    /**
     * Kept only so onCreateViewHolder can pass them to every ChannelViewHolder it creates.
     */
    private val fetchPlayerSourceUrl = fetchPlayerSourceUrl
    private val backgroundBlurCallback = backgroundBlurCallback
    private val onItemClickListener = onItemClickListener
    private val scrollStateFlow = scrollStateFlow
    private val playerController = playerController
    private val playerSourceBuilder = playerSourceBuilder
    private val playerPipManager = playerPipManager
    private val parentalTokenService = parentalTokenService

    /**
     * Set only when a row gains focus, so it keeps the last focused position after focus leaves
     * the list; it stays 0 until any row is focused.
     */
    internal var selectedPosition: Int = 0

    /**
     * The holder that last gained focus, set by the same callback; RecyclerView may later rebind
     * it to another channel.
     */
    internal var viewHolder: ChannelViewHolder? = null

    /** The position of the channel numbered [channelNumber] in the list, or -1 when none is. */
    fun findIndexByChannelNumber(channelNumber: Int): Int = currentList.indexOfFirst { it.number == channelNumber }

    /**
     * cancelChildren cancels the holder's coroutines but keeps its scope alive, so the next bind
     * can launch into it again.
     */
    override fun onViewRecycled(holder: ChannelViewHolder) {
        super.onViewRecycled(holder)
        holder.progressRing.reset()
        // Clearing Glide stops a pending image load from landing in a row that will show another
        // channel.
        Glide.with(holder.itemView).clear(holder.image)
        holder.scope.coroutineContext.cancelChildren()
        holder.epgJob = null
        holder.focusJob = null
        holder.playbackJob = null
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        // The !! makes a null item throw here instead of binding an empty row.
        val channel = getItem(position)!!

        holder.channel = channel
        val title = channel.title
        holder.title.text = title
        holder.subtitle.text = channel.subtitle
        holder.description.text = formatChannelNumber(channel.number)
        holder.container.contentDescription = "${channel.channelName} - $title"

        // The start time is null when the item has no program data.
        holder.lockCorner.bind(channel.streamType, channel.progressRingData.start?.time)

        // Cancels the previous bind's coroutine so a quick rebind can't let the old channel's
        // result reach this reused row.
        holder.epgJob?.cancel()
        holder.epgJob = holder.scope.launch { bindChannelCoroutine(this, holder, channel) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val binding = ChannelItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return ChannelViewHolder(
            binding,
            onItemClickListener,
            fetchPlayerSourceUrl,
            backgroundBlurCallback,
            { hasFocus, holder ->
                if (hasFocus) {
                    viewHolder = holder
                    // This can be RecyclerView.NO_POSITION, which is -1, if the holder is no
                    // longer bound to an adapter position.
                    selectedPosition = holder.bindingAdapterPosition
                }
            },
            scrollStateFlow,
            playerController,
            playerSourceBuilder,
            playerPipManager,
            parentalTokenService
        )
    }
}
