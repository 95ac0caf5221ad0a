/*
 * Forwards a value to a PlayerView according to the id: id 1 attaches a parent video view, and
 * every other id shows an error through TrackUtils.
 */
package app.player

import app.player2.PlayerView
import app.player7.ErrorBase
import app.player7.ParentVideoView
import app.tracking.TrackUtils
import net.soldenia.core.services.player.v2.isActive

class PlayerViewCallback(
    private val view: PlayerView,
    private val id: Int,
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        when (id) {
            0 -> TrackUtils.showError(value as ErrorBase, view.context)
            1 -> {
                view.playerController.setParentVideoView(value as ParentVideoView)
                // If playback is already active when the parent view arrives, onFirstFrame is
                // called straight away.
                if (view.playerController.playbackState.value.isActive()) view.onFirstFrame()
            }
            else -> TrackUtils.showError(value as ErrorBase, view.context)
        }
    }
}
