/*
 * Transition listener that sets the activity's player mode to the target state when the transition
 * starts. It runs the optional completion callback when the transition ends or is cancelled.
 */
package app.dispatch3

import android.transition.Transition
import net.soldenia.androidtv.ui.player.PlayerActivity2

class TransitionCallbacks(
    private val activity: PlayerActivity2,
    private val state: ViewMode,
    private val onFinished: (() -> Any?)?,
) : Transition.TransitionListener {
    override fun onTransitionStart(transition: Transition) {
        activity.playerMode = state
    }

    override fun onTransitionEnd(transition: Transition) {
        onFinished?.invoke()
    }

    override fun onTransitionCancel(transition: Transition) {
        // Cancel also runs onFinished, so the callback fires whether or not the transition
        // completes.
        onFinished?.invoke()
    }

    /**
     * Pause and resume need no handling.
     */
    override fun onTransitionResume(transition: Transition) {}

    override fun onTransitionPause(transition: Transition) {}
}
