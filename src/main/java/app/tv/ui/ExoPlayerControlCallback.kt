/*
 * Packs four view actions into one no-argument callable, chosen by kind. 0 binds the control
 * view's generated binding to a child view, 1 turns seeking off and refreshes the seek buttons, 2
 * returns all buttons, and any other value returns the secondary buttons.
 */
package app.tv.ui

import android.view.View
import net.soldenia.androidtv.databinding.ExoPlayerControlViewBinding
import net.soldenia.androidtv.ui.views.ExoPlayerControlView

class ExoPlayerControlCallback(private val playerControlView: ExoPlayerControlView, private val kind: Int) :
    () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                ExoPlayerControlViewBinding.bind(playerControlView.findViewById<View>(2131427787))
            }
            1 -> {
                playerControlView.seekEnabled = false
                playerControlView.updateSeekButtons()
            }
            2 -> {
                ExoPlayerControlView.getAllButtons(playerControlView)
            }
            else -> {
                ExoPlayerControlView.getSecondaryButtons(playerControlView)
            }
        }
    }
}
