package focuslisteners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** Raises a cell above its neighbours as its focus scale-up starts, so the grown cell is not covered. */
class FocusScaleInListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        view.z = 1f
    }
}

/** Puts a cell back at its neighbours' level once its scale-down has ended. */
class FocusScaleOutListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.z = 0f
    }
}
