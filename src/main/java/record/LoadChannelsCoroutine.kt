package record

import app.ui.model.LockState
import kotlinx.coroutines.withContext
import net.soldenia.core.services.ChannelEpgService
import app.cydaza.CydaZaViewModel

/* Loads the numbered channel list on the presenter's channel dispatcher. */
internal suspend inline fun loadChannels(presenter: CydaZaViewModel) =
    withContext(presenter.dispatcher) {
        (presenter.dependency as ChannelEpgService).getNumbersChannels().map {
            // Each pair gives the channel number first, converted with toInt, and the channel
            // second, which becomes the grid item.
            it.second.toChannelItem(it.first.toInt(), false, LockState.UNLOCKED)
        }
    }
