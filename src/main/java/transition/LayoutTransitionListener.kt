package transition

import androidx.constraintlayout.motion.widget.MotionLayout
import app.ui.callbacks.VodSearchFragment

/**
 * Listens to a motion layout's transitions for [owner]. Kind 1: the VOD search screen, which may
 * start a new transition once the running one has completed.
 */
class LayoutTransitionListener(private val owner: Any, private val kind: Int) : MotionLayout.TransitionListener {
    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}

    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}

    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
        if (kind == 1) (owner as VodSearchFragment).isTransitioning = false
    }

    override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}
}
