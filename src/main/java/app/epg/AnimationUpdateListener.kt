package app.epg

import android.animation.ValueAnimator
import app.tv.ui.DigitEditText
import app.tv.ui.InactivityDialog
import fade.FadingView
import render.AutoMode
import render.AutoModeDrawable

class AnimationUpdateListener(val target: Any, val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {
    /**
     * kind picks the target's type. Any value other than 0 to 3 falls through to the FadingView
     * branch.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                val view = target as AnimatedProgressView
                view.progress = animator.animatedValue as Float
                view.invalidate(view.bounds)
            }
            1 -> {
                val dialog = target as InactivityDialog
                dialog.binding.progressBar.setProgress(animator.animatedValue as Float)
            }
            2 -> {
                val e = target as DigitEditText
                val offset = animator.animatedValue as Float
                e.translationX = offset
            }
            3 -> {
                val drawable = target as AutoModeDrawable
                // A null mode counts as AUTOMATIC, so only ENABLED redraws. Every other mode
                // pushes the current capability value to the frame callback, if one is set.
                val mode = drawable.mode ?: AutoMode.AUTOMATIC
                if (mode == AutoMode.ENABLED) {
                    drawable.invalidateSelf()
                } else {
                    drawable.frameCallback?.onFrame(drawable.capabilities.currentValue())
                }
            }
            else -> {
                val v = target as FadingView
                val alpha = animator.animatedValue as Float
                v.view.alpha = alpha
            }
        }
    }
}
