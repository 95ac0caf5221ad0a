/*
 * Clears the owning StartScreen's runningAnimator when an animation ends or is cancelled; every
 * type value takes the same branch, so type does not change the outcome.
 */
package app.tv.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimatorResetListener(private val owner: StartScreen, private val type: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        when (type) {
            0 -> owner.runningAnimator = null
            else -> owner.runningAnimator = null
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        when (type) {
            0 -> owner.runningAnimator = null
            else -> owner.runningAnimator = null
        }
    }
}
