package record

import channels.toChannelItem
import items.ChannelItemCallback
import kotlinx.coroutines.withContext
import misc.BadgeParts
import net.soldenia.core.services.ChannelEpgService
import app.cydaza.CydaZaViewModel

/* Loads the numbered channel list on the presenter's channel dispatcher. */
internal suspend inline fun loadChannels(presenter: CydaZaViewModel) =
    withContext(presenter.dispatcher) {
        (presenter.dependency as ChannelEpgService).getNumbersChannels().map {
            @Suppress("UNUSED_VARIABLE")
            val badge = BadgeParts.CHANNEL
            // Each pair gives the channel number first, converted with toInt, and the channel
            // second, which becomes the grid item.
            it.second.toChannelItem(it.first.toInt(), false, ChannelItemCallback(2))
        }
    }
