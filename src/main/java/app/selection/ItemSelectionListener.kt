package app.selection

import androidx.lifecycle.lifecycleScope
import app.channel.ChannelsFragment
import app.channel.launchChannelPlayback
import app.channels.ChannelItem
import app.flow.EventCallback
import kotlinx.coroutines.launch
import net.soldenia.core.services.ChannelEpgService

/**
 * A click on a tile of the channels grid: plays the clicked channel, with its guide data, as
 * [launchChannelPlayback] does. [kind] is the listener's id in the fragment (8, the channels grid).
 */
class ItemSelectionListener(private val fragment: ChannelsFragment, private val kind: Int) : EventCallback<ChannelItem?> {
    override fun onEvent(value: ChannelItem?) {
        val channel = value ?: return
        fragment.lifecycleScope.launch {
            fragment.launchChannelPlayback(ChannelEpgService.getLocalChannel(channel.channelId), channel, this)
        }
    }
}
