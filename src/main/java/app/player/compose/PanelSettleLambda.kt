/*
 * Steps a slider by one thumb size as a coroutine body, but only when the target show type is
 * TimeBarOnly.
 */
package app.player.compose

import app.badge.LivePlayerController
import app.badge.SliderState
import app.badge.SliderStepAction
import kotlinx.coroutines.CoroutineScope
import ui.overlay.ControlsOverlayShowType
import ui.overlay.ControlsOverlayShowType.TimeBarOnly as OverlayVisible

/**
 * When the overlay is shown, moves the slider one step back or forward, following the
 * direction the controller reports.
 */
class PanelSettleLambda(
    val target: ControlsOverlayShowType,
    val panelState: LivePlayerController,
    val dragState: SliderState
) : suspend (CoroutineScope) -> Unit {
    /**
     * Backward wins: if seekingBackward is true, the step is -thumbSize even when seekingForward
     * is also set, and if neither is set nothing is dispatched. For example, a thumbSize of 8
     * while seeking backward dispatches a step of -8.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        if (target == OverlayVisible) {
            val cloneEach = panelState.seekingBackward
            val f = dragState.thumbSize
            if (!cloneEach) {
                val forceSurfaceAlign = panelState.seekingForward
                if (forceSurfaceAlign) {
                    dragState.dispatch(SliderStepAction(dragState, f), true)
                }
            } else {
                dragState.dispatch(SliderStepAction(dragState, -f), true)
            }
        }
    }
}
