package app.tv.ui

import java.util.TimerTask
import kotlin.jvm.internal.Ref
import net.soldenia.androidtv.ui.views.ExoPlayerControlView
import net.soldenia.androidtv.ui.views.controlsContainer
import net.soldenia.core.services.player.PlayerManager

/**
 * Controls timeout timer tick.
 *
 * @property keepVisible when true, [leftInView] is not decremented
 * @property leftInView time left before the controls are hidden, in milliseconds
 * @property view host player controls view
 * @property timeoutMs the stream duration, in milliseconds
 */
class ControlsTickTask(
    val keepVisible: Boolean,
    val leftInView: Ref.LongRef,
    val view: ExoPlayerControlView,
    val timeoutMs: Long
) : TimerTask() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Runs on the Timer thread. View work is posted to the controls container so it runs on the
     * view's thread.
     */
    override fun run() {
        // Count down by one second while playback is paused, never below zero
        if (!PlayerManager.isPlaying() && !keepVisible) {
            // Example: 2500 ms left becomes 1500, then 500, then 0, and then stays at 0.
            val left = leftInView.element - 1000L
            leftInView.element = if (left < 0L) 0L else left
        }
        val controlsContainer = ExoPlayerControlView.getBindingOf(view).controlsContainer
        controlsContainer.post {
            // While playing, the live position counter advances by this second (pendingUpdate);
            // then the time bar and its texts are redrawn, keeping a seek the user is making.
            view.computeCurrentPositionMs(timeoutMs, leftInView.element, pendingUpdate = true)
            ExoPlayerControlView.updateSeekTime(view)
        }
    }
}
