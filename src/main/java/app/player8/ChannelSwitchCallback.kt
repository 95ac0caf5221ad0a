package app.player8

import androidx.fragment.app.Fragment
import app.channels.ChannelItem
import app.flow.EventCallback
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.core.services.player.PlayerManager

/**
 * Click on a channel of the mosaic: switches the live player to it and closes the mosaic (split
 * out of TaggedHolder, where it was kind 7).
 */
class ChannelSwitchCallback(private val fragment: Fragment) : EventCallback<Any?> {

    override fun onEvent(event: Any?) {
        val data = event as ChannelItem
        // Playback is released before switching. Only a LivePlayerActivity host starts the new
        // channel.
        PlayerManager.stopAndRelease()
        val activity = fragment.getActivity()
        val playerActivity = if (activity is LivePlayerActivity) activity else null
        if (playerActivity != null) {
            playerActivity.getPlayerViewModel().playChannel(data.id, null)
        }
        fragment.getParentFragmentManager().popBackStack()
    }
}
