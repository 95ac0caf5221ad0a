package channel

import app.ui.model.UiChannel

/** The screen a ChannelListViewModel reports to. */
interface ChannelContract {
    /** Shows the string resource [messageRes], the outcome of a save. */
    fun showMessage(messageRes: Int)

    fun onChannelsUpdated(channels: List<UiChannel>)
}
