/*
 * Forwards each frame of a ValueAnimator to one of four target types chosen by kind. The animated
 * Float is written as the progress of a view, the progress of a dialog's bar, a horizontal offset
 * or an alpha.
 */
package app.epg

import android.animation.ValueAnimator
import app.tv.ui.DigitEditText
import app.tv.ui.InactivityDialog
import fade.FadingView

class AnimationUpdateListener(val target: Any, val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {
    /**
     * kind picks the target's type. Any value other than 0 to 2 falls through to the FadingView
     * branch.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                val view = target as AnimatedProgressView
                // The cast throws if the animator was not built with Float values.
                view.progress = animator.animatedValue as Float
                // Invalidating the bounds after the write lets the new progress be drawn on the
                // next frame.
                view.invalidate(view.bounds)
            }
            1 -> {
                val dialog = target as InactivityDialog
                dialog.binding.progressBar.setProgress(animator.animatedValue as Float)
            }
            2 -> {
                val editText = target as DigitEditText
                val offset = animator.animatedValue as Float
                // Each frame sets an absolute offset, so the view ends at the animator's final
                // value.
                editText.translationX = offset
            }
            else -> {
                val fadingView = target as FadingView
                val alpha = animator.animatedValue as Float
                fadingView.view.alpha = alpha
            }
        }
    }
}
