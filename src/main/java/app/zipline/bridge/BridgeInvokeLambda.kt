/*
 * Wraps one player overlay refresh as a no-argument callable. The only constructor stores a
 * controller, a scope and three state holders, and fixes kind to 1.
 */
package app.zipline.bridge

import app.player3.PlayerController
import app.player3.controls.updateOverlay
import app.player3.overlay.ControlsOverlay
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 1 refreshes the player overlay. (Kind 0, which decoded and resolved a zipline call result,
 * belongs to the zipline library.) The five slots hold the constructor's values.
 */
@Suppress("UNCHECKED_CAST")
class BridgeInvokeLambda : () -> Any? {
    private val kind: Int
    private val first: Any?
    private val second: Any?
    private val third: Any?
    private val fourth: Any?
    private val fifth: Any?

    constructor(
        controller: PlayerController,
        scope: CoroutineScope,
        firstState: androidx.compose.runtime.MutableState<*>,
        secondState: androidx.compose.runtime.MutableState<*>,
        thirdState: androidx.compose.runtime.MutableState<*>,
    ) {
        kind = 1
        first = controller
        second = scope
        third = firstState
        fourth = secondState
        fifth = thirdState
    }

    /**
     * kind is always 1 here, so each call takes the else branch. It builds a fresh
     * ControlsOverlay(true) and passes it to updateOverlay along with the stored values in
     * constructor order and false, then returns Unit.
     */
    override fun invoke(): Any? {
        when (kind) {
            else -> {
                val overlay = ControlsOverlay(true)
                updateOverlay(
                    first as PlayerController,
                    second as CoroutineScope,
                    third as androidx.compose.runtime.MutableState<*>,
                    fourth as androidx.compose.runtime.MutableState<*>,
                    fifth as androidx.compose.runtime.MutableState<*>,
                    overlay,
                    false,
                )
                return Unit
            }
        }
    }
}
