/*
 * Draws the player's bottom control area as a callable class that holds every input as a property
 * and is invoked as a composable with an AnimatedVisibilityScope. A bottom-anchored column stacks
 * ControlsOverlay, a spacer, an animated ControlsBar and a fixed-height box where ControlsStatus
 * sits under an animated ControlsMenu. Four caller-owned states drive it: uiState picks which
 * parts show, while focusedState, visibleState and scrollState feed seeking and progress. Seek
 * gestures go to playbackSeeker, and every other action is forwarded to the caller's callbacks.
 */
package app.player.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.badge.LivePlayerController
import app.player3.UiPlayerControlsInfo
import app.player3.UiPlayerTimeBarInfo
import ui.animation.controlsEnterTransition
import ui.animation.controlsExitTransition
import ui.overlay.ControlsOverlayShowType

/**
 * The caller creates and owns the MutableState properties, so writes made here or in ControlsBar
 * are seen by whoever else holds the same state objects.
 */
class PlayerControlsOverlay(
    val label: String,
    val focusRequester: FocusRequester,
    val player: UiPlayerTimeBarInfo,
    val controller: UiPlayerControlsInfo,
    val playbackSeeker: LivePlayerController,
    val onClick: () -> Unit,
    val onBack: () -> Unit,
    val onFullscreen: () -> Unit,
    val onFocusChange: () -> Unit,
    val onExit: () -> Unit,
    val uiState: MutableState<ControlsOverlayShowType>,
    val focusedState: MutableState<Boolean>,
    val visibleState: MutableState<Boolean>,
    val scrollState: MutableLongState,
    val onItemClick: (Int) -> Unit,
    val nextFocusRequester: FocusRequester,
    val onPlay: () -> Unit,
    val onPause: () -> Unit,
    val onSeekStart: () -> Unit,
    val onSeekEnd: () -> Unit,
    val onDismiss: () -> Unit,
) {
    /**
     * Each read of uiState.value subscribes this composition, so any change of show type
     * recomposes the whole overlay.
     */
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Gradient scrim behind the controls, anchored to the bottom
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(350.dp)
                .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black)))
                .semantics { contentDescription = label },
            contentAlignment = Alignment.BottomCenter,
        ) {
            // Top to bottom, the children are the overlay, the gap, the bar and the status or menu
            // box, each centered horizontally.
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // ControlsOverlay gets only snapshots: seeking comes from visibleState.value and
                // progress from scrollState.longValue. It cannot write those states, and it only
                // learns of new values when this composable recomposes.
                ControlsOverlay(
                    showType = uiState.value,
                    focusRequester = focusRequester,
                    playerConfig = player,
                    config = controller,
                    onSeekBackward = playbackSeeker::seekBackward,
                    onSeekForward = playbackSeeker::seekForward,
                    onSeekEnd = playbackSeeker::stopSeeking,
                    onClick = onClick,
                    onBack = onBack,
                    onFullscreen = onFullscreen,
                    onFocusChange = remember(onFocusChange) {
                        {
                            // The flag is set before the caller's callback runs, so that callback
                            // already sees focusedState as true; remember keyed on onFocusChange
                            // keeps one wrapper instance until the callback changes.
                            focusedState.value = true
                            onFocusChange()
                        }
                    },
                    onExit = onExit,
                    seeking = visibleState.value,
                    progress = scrollState.longValue,
                )
                Spacer(Modifier.height(32.dp))
                // Plain overload, not the ColumnScope one
                androidx.compose.animation.AnimatedVisibility(
                    visible = uiState.value !is ControlsOverlayShowType.None,
                    enter = controlsEnterTransition(),
                    exit = controlsExitTransition(uiState.value),
                ) {
                    // Unlike ControlsOverlay, ControlsBar receives the state objects themselves,
                    // so it can read and write uiState, focus, visibility and progress. It stays
                    // visible for every show type except None, for example Menu.
                    ControlsBar(
                        playerConfig = player,
                        playbackSeeker = playbackSeeker,
                        onItemClick = onItemClick,
                        uiState = uiState,
                        nextFocusRequester = nextFocusRequester,
                        focusedState = focusedState,
                        visibleState = visibleState,
                        progressState = scrollState,
                    )
                }
                // The fixed 68dp height keeps the layout above it steady whether the menu is
                // showing or not; the menu is drawn over ControlsStatus in this Box.
                Box(modifier = Modifier.height(68.dp)) {
                    ControlsStatus(showType = uiState.value, playerConfig = player)
                    // The menu animates in only when uiState equals Menu, and its exit transition
                    // is chosen from the uiState value current at recomposition.
                    AnimatedVisibility(
                        visible = uiState.value == ControlsOverlayShowType.Menu,
                        enter = controlsEnterTransition(),
                        exit = controlsExitTransition(uiState.value),
                    ) {
                        ControlsMenu(
                            config = controller,
                            onPlay = onPlay,
                            onPause = onPause,
                            onSeekStart = onSeekStart,
                            onSeekEnd = onSeekEnd,
                            onDismiss = onDismiss,
                        )
                    }
                }
            }
        }
    }
}
