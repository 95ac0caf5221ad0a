package app.live2

import android.animation.ValueAnimator
import kotlin.jvm.internal.Ref.IntRef
import net.soldenia.androidtv.ui.main.home.live.LiveLineView

/**
 * Drives one focus scroll of a [LiveLineView]: the animator runs from 0 to 100, and each frame
 * scrolls the line to that share of [distance] past [start]. Both refs are read on every frame.
 */
class LineScrollListener(
    private val line: LiveLineView,
    private val start: IntRef,
    private val distance: IntRef,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val percent = animation.animatedValue as Float
        line.scrollTo(start.element + (distance.element * percent / 100f).toInt(), 0)
    }
}
