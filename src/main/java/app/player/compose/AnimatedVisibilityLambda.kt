/*
 * Forwards a three-argument call to TimeBar with the stored time bar info, animation flag and
 * duration, passing true only when the stored show type is TimeBarOnly.
 */
package app.player.compose

import app.player3.UiPlayerTimeBarInfo
import ui.overlay.ControlsOverlayShowType
import ui.overlay.ControlsOverlayShowType.TimeBarOnly as OverlayVisible
import kotlin.jvm.functions.Function3

// Animation content lambda for the player time bar.
class AnimatedVisibilityLambda(
    val visibility: UiPlayerTimeBarInfo,
    val playerState: ControlsOverlayShowType,
    val animated: Boolean,
    val durationMillis: Long
) : Function3<Any, Any, Any, Any> {

    override fun invoke(ai: Any, p2: Any, p3: Any): Any {
        // Only p2 is read, and it must be a c0.n or the cast throws.
        val composer = p2 as c0.n
        TimeBar(
            this.visibility,
            this.playerState == OverlayVisible,
            this.animated,
            this.durationMillis,
            null, composer, 0
        )
        return Unit
    }
}
