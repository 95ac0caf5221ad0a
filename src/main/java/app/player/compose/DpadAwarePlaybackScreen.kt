/*
 * Composable screen body that reports its visibility and shows a toast overlay driven by
 * visibleState. It then renders the player body with the current stream error and the overlay show
 * type. Both callbacks are remembered with player, visibleState and scope as keys, so a new
 * pageState or selectedState alone keeps the earlier callbacks.
 */
package app.player.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.zipline.bridge.BridgeInvokeLambda
import kotlinx.coroutines.CoroutineScope
import ui.overlay.ControlsOverlayShowType
import app.player3.UiPlayerOverlay as PlayerOverlay
import widgets.StreamError

class DpadAwarePlaybackScreen (
    val onFocusChange: (Boolean) -> Unit,
    val player: PlayerOverlay,
    val visibleState: MutableState<Boolean>,
    val scope: CoroutineScope,
    val onDismiss: () -> Unit,
    val pageState: MutableState<*>,
    val selectedState: MutableState<ControlsOverlayShowType>,
    val errorState: MutableState<StreamError?>,
) {

    @Composable
    operator fun invoke(receiver: J.r_2, isVisible: Boolean) {
        // Runs on every composition of this body, not only when isVisible changes.
        onFocusChange(isVisible)

        val showToast = visibleState.value
        val onToast = remember(player, visibleState, scope) {
            BridgeInvokeLambda(player, scope, pageState, selectedState, visibleState)
        }

        ToastOverlay(player, showToast, onToast)

        val showType    = selectedState.value
        val currentError = errorState.value
        val onErrorAction = remember(player, visibleState, scope) {
            RecordingPresenter(player, scope, pageState, selectedState, visibleState, 1)
        }

        // The isVisible flag that goes to onFocusChange is also passed here as buffering.
        PlayerBody(
            player = player,
            buffering = isVisible,
            streamError = currentError,
            onStreamError = showType,
            onErrorActionClick = onErrorAction,
            onKeyAction = onDismiss,
            controls = null,
        )
    }
}
