/*
 * Wraps one thumb animation as a suspend call: invoking it tweens the animatable from its current
 * value to the stored target using the switch's shared spec.
 */
package app.badge

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

/** Animates the switch thumb to [target]. */
internal class ToggleAnimationCoroutine(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val target: Float,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        animatable.animateTo(target, animationSpec = SwitchComponent.thumbAnimationSpec)
    }
}
