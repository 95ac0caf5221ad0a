package record

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.model.LockState
import app.ui.model.UiChannel
import com.bumptech.glide.Glide
import net.soldenia.androidtv.databinding.UiChannelBinding
import net.soldenia.core.model.ChannelData

/**
 * The record screen's channel grid: each tile shows a channel's number, name and logo; a click hands the
 * channel to [onChannelClick].
 */
class RecordChannelAdapter(private val onChannelClick: (UiChannel) -> Unit) :
    ListAdapter<Any, RecordChannelAdapter.ChannelTile>(ChannelDiff) {

    class ChannelTile(val binding: UiChannelBinding) : RecyclerView.ViewHolder(binding.root)

    /** Shows [channels] (the [UiChannel]s that [loadChannels] gives). */
    fun setChannels(channels: List<Any>) = submitList(channels)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelTile =
        ChannelTile(UiChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ChannelTile, position: Int) {
        val channel = getItem(position) as UiChannel
        with(holder.binding) {
            numberText.text = channel.number
            nameText.text = channel.name
            Glide.with(logo).load(channel.logoUrl).into(logo)
            root.isFocusable = true
            root.setOnClickListener { onChannelClick(channel) }
        }
    }

    private object ChannelDiff : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any) = (oldItem as UiChannel).id == (newItem as UiChannel).id

        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }
}

/** The grid tile of this channel under [number]; [isChecked] ticks it, [lockState] marks it locked. */
internal fun ChannelData.toChannelItem(number: Int, isChecked: Boolean, lockState: LockState) = UiChannel(
    id = id,
    name = name.orEmpty(),
    number = number.toString(),
    logoUrl = iconLight.orEmpty(),
    placeholderUrl = placeholder?.main,
    color = color,
    isCheckable = false,
    isChecked = isChecked,
    lockState = lockState,
)
