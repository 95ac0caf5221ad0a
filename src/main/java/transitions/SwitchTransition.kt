package transitions

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith

/**
 * The transition of an animated content switch: the new content fades in while the old one fades
 * out, over [durationTenths] tenths of a second.
 */
class SwitchTransition(private val durationTenths: Int) :
    (AnimatedContentTransitionScope<Boolean>) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<Boolean>): ContentTransform =
        fadeIn(tween(durationTenths * 100)) togetherWith fadeOut(tween(durationTenths * 100))
}
