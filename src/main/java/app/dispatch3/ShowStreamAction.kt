package app.dispatch3

import android.view.View
import kotlinx.coroutines.launch
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.core.model.PlayerStreamType

/**
 * Shows the channel that the live loader found (LiveShowDialogCoroutine): it becomes the screen's
 * live data and the controls' programme; a locked channel shows the lock screen, any other is
 * described and played (updateChannelInfo prepares the playback), a promo's change is scheduled,
 * and the programme updates of the channel and the timer to the programme's end start.
 */
class ShowStreamAction(private val activity: LivePlayerActivity, private val data: PlayerStreamData) : () -> Unit {
    override fun invoke() {
        activity.liveData = data
        activity.binding.controlView.bindProgramData(data)
        val streamType = data.streamType
        if (streamType == PlayerStreamType.LOCK) {
            activity.showLockedChannel(data)
            return
        }
        activity.binding.lockedChannel.root.visibility = View.GONE
        if (streamType is PlayerStreamType.PROMOS) {
            activity.presenter.schedulePromoRefresh(streamType.promos)
        }
        data.channelNumber?.let { number ->
            val presenter = activity.presenter
            presenter.refreshProgram(number)
            // The programme's end timer (ZapTimerCoroutine) starts from this channel's data.
            // On the main thread: the request reads the player's position first (ExoPlayer is main-thread only).
            presenter.launch(presenter.mainDispatcher, block = ProgramTimerRequest(presenter, number, data))
        }
        activity.updateChannelInfo(data)
    }
}
