package app.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import epg.ProgramViewHolder

/**
 * Ends a guide programme cell's focus animation (kind 3, the only kind its caller gives): the holder
 * drops the finished animator, so the next focus change has nothing to cancel.
 */
class AnimationEndListener(private val holder: ProgramViewHolder, private val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        holder.focusAnimator = null
    }
}
