package record

import androidx.core.view.doOnPreDraw
import app.cydaza.CydaZaViewModel

/* Shows the loaded channels in the grid and focuses it. */
internal suspend fun updateChannelList(presenter: CydaZaViewModel, channelList: List<Any>) {
    val fragment = presenter.primary as RecordChannelSelectFragment
    // The fragment may no longer be added when loading ends. In that case the grid is left alone.
    if (fragment.isAdded) {
        fragment.channelAdapter.setChannels(channelList)
        // Focused once its tiles are laid out, so that the focus goes to a tile.
        fragment.binding.channelList.doOnPreDraw {
            it.requestFocus()
        }
    }
}
