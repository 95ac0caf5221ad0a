package app.tv.ui

import android.animation.Animator
import android.view.View

/**
 * The view sets of a channel row, one per display state, and the animator that is moving the row
 * between them (cleared by AnimatorResetListener when it ends or is cancelled).
 */
class StartScreen(
    val first: Set<View>,
    val second: Set<View>,
    val third: Set<View>,
    val fourth: Set<View>,
    val fifth: Set<View>,
    val sixth: Set<View>,
) {
    var runningAnimator: Animator? = null
}
