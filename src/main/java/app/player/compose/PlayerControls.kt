/*
 * Draws the controls and overlays that sit on top of a live player: a top program box with an
 * optional banner, bottom controls with a time bar and action buttons, marker cards, info cards,
 * and confirm and error dialogs. MarkerOverlay owns the overlay's show type and a single auto-hide
 * job. It passes a restartAutoHideTimer lambda through KeyHandlingBox and PlayerBody down to
 * PlayerControls, so remote key presses and button clicks both change or extend the visible mode
 * through RestartAutoHideTimer. PlayerControls keeps its own seek position: d-pad seek presses
 * step it, and stopSeek commits it through seekTo. PlayerScreen and MarkerOverlayHost collect the
 * view model's state flows and pass the current snapshots down.
 */
package app.player.compose

import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import components.DialogButtonStyle
import components.LiveBadge
import components.PlayerBadge
import components.PlayerButton
import components.PlayerButtonColors
import components.ChannelHeader
import components.PlayerDialog
import controls.UiControlState
import debug.PlayerDebugInfo
import dimens.PlayerDimens
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.soldenia.androidtv.R
import net.soldenia.core.model.player.v2.UiPanel
import net.soldenia.core.ui.player.v2.LivePlayerViewModel
import net.soldenia.core.ui.player.v2.UiControlStateActive
import app.player3.UiMarker
import app.player3.UiPlayerControlsInfo
import net.soldenia.core.ui.player.v2.UiPlayerError
import net.soldenia.core.ui.player.v2.UiPlayerInfoCard
import app.player3.UiPlayerProgramTopBox
import net.soldenia.core.ui.player.v2.UiPlayerState
import app.player3.UiPlayerTimeBarInfo
import net.soldenia.core.ui.player.v2.UiPlayerZappingState
import ui.overlay.ControlsOverlayShowType
import media.PlaybackState
import media.VideoSizeInfo
import surface.DebugOverlay
import surface.PlayerSurface
import text.LabelResource
import text.MessageResource
import text.TextResource
import theme.PlayerColors
import app.player.compose.TimeBar
import transitions.overlayEnterTransition
import transitions.overlayExitTransition
import typography.LocalPlayerTypography
import widgets.AutoDismissBox
import widgets.DialogButton
import widgets.LoadingIndicator
import widgets.LogoType
import widgets.PlayerBanner
import widgets.PlayerText
import widgets.SeekState
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Shows at most one of two bottom layouts. Full shows the ControlsBar, TimeBarOnly shows the time
 * bar alone, and any other show type shows neither. Each sits in its own AnimatedVisibility, so a
 * switch between Full and TimeBarOnly runs one exit and one enter transition together. Both exit
 * transitions are built from the current show type, so what an exit looks like depends on the mode
 * being switched to.
 */
@Composable
fun ControlsOverlay(
    currentControlsOverlayShowType: ControlsOverlayShowType,
    playerControlsFocusRequester: FocusRequester,
    timeBarFocusRequester: FocusRequester,
    timeBarInfo: UiPlayerTimeBarInfo,
    controlsInfo: UiPlayerControlsInfo,
    seekBackward: () -> Unit,
    seekForward: () -> Unit,
    stopSeek: () -> Unit,
    playPause: () -> Unit,
    seekToStart: () -> Unit,
    seekToLive: () -> Unit,
    debug: () -> Unit,
    launchNextContent: () -> Unit,
    isSeeking: Boolean,
    seekPositionMs: Long,
) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.BottomCenter,
    ) {
        AnimatedVisibility(
            visible = currentControlsOverlayShowType == ControlsOverlayShowType.Full,
            enter = overlayEnterTransition(),
            exit = overlayExitTransition(currentControlsOverlayShowType),
        ) {
            ControlsBar(
                controlsInfo = controlsInfo,
                seekBackward = seekBackward,
                seekForward = seekForward,
                stopSeek = stopSeek,
                playPause = playPause,
                seekToStart = seekToStart,
                seekToLive = seekToLive,
                goToNextContent = launchNextContent,
                debug = debug,
                playerControlsFocusRequester = playerControlsFocusRequester,
                modifier = Modifier,
            )
        }
        // The time bar's focus requester is attached to this animated wrapper and not to
        // PlayerTimeBar, so a focus request targets the container that exists only while
        // TimeBarOnly is shown.
        AnimatedVisibility(
            visible = currentControlsOverlayShowType == ControlsOverlayShowType.TimeBarOnly,
            modifier = Modifier.focusRequester(timeBarFocusRequester),
            enter = overlayEnterTransition(),
            exit = overlayExitTransition(currentControlsOverlayShowType),
        ) {
            // isSeeking and seekPositionMs come from the local seek state in PlayerControls, not
            // from timeBarInfo, so they can differ from the played position while a seek is held.
            PlayerTimeBar(
                timeBarInfo,
                currentControlsOverlayShowType,
                isSeeking,
                seekPositionMs,
            )
        }
    }
}

/**
 * Centred row of five icon buttons, each bound to one entry of controlsInfo and one callback.
 * ControlTextButton draws nothing for an entry whose state is not visible, so the row can hold
 * fewer than five buttons.
 */
@Composable
fun ControlsActionButtons(
    controlsInfo: UiPlayerControlsInfo,
    moreInfo: () -> Unit,
    languageSelection: () -> Unit,
    scheduleRecording: () -> Unit,
    launchReplays: () -> Unit,
    activatePip: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ControlIconButton(
            controlState = controlsInfo.moreInfo.state,
            onClick = moreInfo,
            iconResId = R.drawable.player_control_more_info,
            labelResId = R.string.player_control_button_more_info,
        )
        ControlIconButton(
            controlState = controlsInfo.languages.state,
            onClick = languageSelection,
            iconResId = R.drawable.player_control_languages,
            labelResId = R.string.player_control_languages,
        )
        ControlIconButton(
            controlState = controlsInfo.scheduleRecording.state,
            onClick = scheduleRecording,
            iconResId = R.drawable.player_control_recordings,
            labelResId = R.string.player_control_recordings,
        )
        ControlIconButton(
            controlState = controlsInfo.replays.state,
            onClick = launchReplays,
            iconResId = R.drawable.player_control_replays,
            labelResId = R.string.player_control_replays,
        )
        ControlIconButton(
            controlState = controlsInfo.pip.state,
            onClick = activatePip,
            iconResId = R.drawable.player_control_pip,
            labelResId = R.string.player_control_pip,
        )
    }
}

/**
 * Fixed-size box of 175 by 98.5 dp, pinned to the top-end corner 48 dp from the top and 27 dp from
 * the end. The first row shows the title next to a live tag image. The second row shows two string
 * resources, and the second of them is drawn as a filled pill.
 */
@Composable
fun TitleBar(title: String) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 48.dp, end = 27.dp),
        contentAlignment = Alignment.TopEnd,
    ) {
        Column(
            modifier = Modifier
                .size(width = 175.dp, height = 98.5.dp)
                .background(PlayerColors.surface, RectangleShape),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                modifier = Modifier.padding(bottom = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                PlayerText(
                    text = title,
                    modifier = Modifier.padding(end = 4.dp),
                    style = LocalPlayerTypography.current.labelMedium,
                )
                // The null content description makes accessibility services skip the live tag
                // image.
                Image(
                    painter = painterResource(R.drawable.ic_live_tag),
                    contentDescription = null,
                    modifier = Modifier.size(width = 64.5.dp, height = 16.dp),
                )
            }
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                PlayerText(
                    text = stringResource(R.string.player_variant),
                    modifier = Modifier.padding(end = 8.dp),
                    style = LocalPlayerTypography.current.labelMedium.copy(fontStyle = FontStyle.Italic),
                )
                PlayerText(
                    text = stringResource(R.string.player_info_box_quality_bandwidth),
                    modifier = Modifier
                        .background(PlayerColors.primary, CircleShape)
                        .padding(7.dp),
                    color = PlayerColors.surface,
                    style = LocalPlayerTypography.current.labelSmall,
                )
            }
        }
    }
}

/**
 * Resolves the title once, builds one primary button that calls onConfirm with the resolved title
 * text, and shows a PlayerDialog that cannot be dismissed.
 */
@Composable
fun ConfirmDialog(
    title: TextResource,
    description: MessageResource,
    focusRequester: Any?,
    onConfirm: (String) -> Unit,
) {
    val context = LocalContext.current
    // The remember is keyed only on title, so a context change without a new title keeps the
    // earlier resolved text.
    val text = remember(title) { derivedStateOf { title.resolve(context) } }
    // The list is rebuilt when the resolved text changes, so the button's lambda passes the
    // current text. Because onConfirm is not a key, a new onConfirm arriving with the same text
    // keeps the lambda that was built first.
    val buttons = remember(text.value) {
        listOf(DialogButton(2131952349, DialogButtonStyle.primary, { onConfirm(text.value) }))
    }
    // This is unkeyed, so the requester list is created once, from the buttons list present on the
    // first composition. With the single button above, it holds one requester.
    val buttonFocusRequesters = remember { derivedStateOf { buttons.map { FocusRequester() } } }
    PlayerDialog(
        image = focusRequester,
        title = text.value,
        message = description.resolve(context),
        buttons = buttons,
        buttonFocusRequesters = buttonFocusRequesters.value,
        backgroundColor = PlayerColors.surface,
        dismissible = false,
    )
}

/**
 * Bottom overlay that stacks TitleBar, ControlsOverlay and ControlsActionButtons. It is visible
 * whenever the show type is not Hidden. It owns the d-pad seek state: one flag for each direction
 * and a pending seekPosition. It moves focus to the controls bar or the time bar to match the show
 * type.
 */
@Composable
fun PlayerControls(
    animated: Boolean,
    controlsOverlayShowType: ControlsOverlayShowType,
    controlsInfo: UiPlayerControlsInfo,
    timeBarInfo: UiPlayerTimeBarInfo,
    seekState: SeekState,
    playPause: () -> Unit,
    seekTo: (Long) -> Unit,
    seekToStart: () -> Unit,
    seekToLive: () -> Unit,
    launchNextContent: () -> Unit,
    debug: () -> Unit,
    moreInfo: () -> Unit,
    languageSelection: () -> Unit,
    scheduleRecording: () -> Unit,
    launchReplays: () -> Unit,
    activatePip: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // createRefs gives two new requesters. Remembering them keeps the same instances across
    // recompositions, because they are attached to nodes further down and are used by the focus
    // effect below.
    val (controlsFocusRequester, timeBarFocusRequester) = remember { FocusRequester.createRefs() }
    val liveLabel = stringResource(R.string.player_live_edge)
    // Keyed on the incoming show type, so the state is recreated holding the new value whenever
    // the parameter changes. It only mirrors controlsOverlayShowType.
    val overlayShowType = remember(controlsOverlayShowType) { mutableStateOf(controlsOverlayShowType) }
    val isSeekingBackward = remember { mutableStateOf(false) }
    val isSeekingForward = remember { mutableStateOf(false) }
    // seekPosition starts at 0 and keeps its last value after stopSeek. seekBy runs before the
    // direction flag is set, so the first press of a new hold starts from the played position.
    // Example: played position 60,000 ms and step 10,000 ms. A forward press gives 70,000, a
    // second forward press gives 80,000, a backward press gives 70,000, and stopSeek clears both
    // flags and calls seekTo(70,000).
    val seekPosition = remember { mutableLongStateOf(0L) }
    // Moves seekPosition by one d-pad step, from the played position when no seek is held yet.
    val seekBy: (Long) -> Unit = { delta ->
        val held = isSeekingBackward.value || isSeekingForward.value
        seekPosition.longValue = (if (held) seekPosition.longValue else timeBarInfo.timeInfo.positionMs) + delta
    }

    // Re-runs when either animated or the show type changes. It requests focus on the bar for Full
    // or on the time bar for TimeBarOnly. For Hidden it leaves focus where it is.
    LaunchedEffect(animated, controlsOverlayShowType) {
        when (controlsOverlayShowType) {
            ControlsOverlayShowType.Full -> controlsFocusRequester.requestFocus()
            ControlsOverlayShowType.TimeBarOnly -> timeBarFocusRequester.requestFocus()
            else -> Unit
        }
    }

    // When the mirrored type becomes Hidden, the whole stack leaves together, action buttons
    // included, using an exit transition built from that Hidden value.
    AnimatedVisibility(
        visible = overlayShowType.value !is ControlsOverlayShowType.Hidden,
        enter = overlayEnterTransition(),
        exit = overlayExitTransition(overlayShowType.value),
    ) {
        // TitleBar fills this box and aligns itself to the top end, while the column below is
        // pinned to the bottom centre, so the two don't overlap.
        Box(modifier = Modifier.fillMaxSize()) {
            TitleBar(title = liveLabel)
            // The column stacks the controls overlay above the action buttons. The bottom of the
            // column sits at the bottom centre of the screen.
            Column(modifier = Modifier.align(Alignment.BottomCenter)) {
                // Each seek press steps seekPosition; stopSeek clears both seeking flags, then
                // passes seekPosition to seekTo. isSeeking is true while either seek direction is
                // held, and the time bar gets seekPosition.
                ControlsOverlay(
                    currentControlsOverlayShowType = overlayShowType.value,
                    playerControlsFocusRequester = controlsFocusRequester,
                    timeBarFocusRequester = timeBarFocusRequester,
                    timeBarInfo = timeBarInfo,
                    controlsInfo = controlsInfo,
                    seekBackward = { seekBy(-timeBarInfo.timeBarDpadDragDeltaMs); isSeekingBackward.value = true },
                    seekForward = { seekBy(timeBarInfo.timeBarDpadDragDeltaMs); isSeekingForward.value = true },
                    stopSeek = {
                        isSeekingBackward.value = false
                        isSeekingForward.value = false
                        seekTo(seekPosition.longValue)
                    },
                    playPause = playPause,
                    seekToStart = seekToStart,
                    seekToLive = seekToLive,
                    debug = debug,
                    launchNextContent = launchNextContent,
                    isSeeking = isSeekingBackward.value || isSeekingForward.value,
                    seekPositionMs = seekPosition.longValue,
                )
                // The action buttons are not gated by ControlsOverlay's modes, so they show for
                // every non-Hidden type, TimeBarOnly included.
                ControlsActionButtons(
                    controlsInfo = controlsInfo,
                    moreInfo = moreInfo,
                    languageSelection = languageSelection,
                    scheduleRecording = scheduleRecording,
                    launchReplays = launchReplays,
                    activatePip = activatePip,
                )
            }
        }
    }
}

/**
 * Full-screen focusable box that takes key events not consumed below it. The Back handler hides a
 * visible overlay on release. Every key down restarts the auto-hide timer, showing Full when the
 * overlay was hidden. The content lambda receives whether this box currently has focus.
 */
@Composable
fun KeyHandlingBox(
    currentShowType: () -> ControlsOverlayShowType,
    restartAutoHideTimer: (ControlsOverlayShowType) -> Unit,
    seekState: SeekState,
    requestFocus: FocusRequester,
    content: @Composable BoxScope.(Boolean) -> Unit,
) {
    val keyPressedRef = remember { mutableStateOf(false) }
    // The show type is read during composition, and both key handlers are keyed on it, so they are
    // rebuilt each time the returned type changes.
    val showType = currentShowType()
    // Hiding goes through the same timer function with Hidden(false), which also cancels any
    // pending auto-hide job.
    val hideControls: () -> Unit = remember(restartAutoHideTimer) {
        { restartAutoHideTimer(ControlsOverlayShowType.Hidden(false)) }
    }
    // Tracks a Back KeyDown seen here while the overlay was shown. A Back KeyUp hides the overlay
    // only if that KeyDown came first, so a lone KeyUp does nothing.
    val backKeyDown = remember { mutableStateOf(false) }
    // Back hides the visible overlay once the key is released
    val onBackKey: (KeyEvent) -> Boolean = remember(showType, hideControls) {
        { event ->
            if (event.key == Key.Back && showType !is ControlsOverlayShowType.Hidden) {
                if (event.type == KeyEventType.KeyDown) {
                    backKeyDown.value = true
                } else if (event.type == KeyEventType.KeyUp && backKeyDown.value) {
                    backKeyDown.value = false
                    hideControls()
                }
                // Every Back event is consumed while the overlay is visible, whether or not it hid
                // the overlay, so neither the KeyDown nor the KeyUp falls through to outer
                // handlers.
                true
            } else {
                // Back while hidden and all other keys go unconsumed and stay available to other
                // handlers.
                false
            }
        }
    }
    // On any KeyDown, a hidden overlay asks for Full and a visible one asks for its current type
    // again, which restarts the hide delay. It returns false for every key, so the event is never
    // consumed here.
    val onOtherKey: (KeyEvent) -> Boolean = remember(showType, restartAutoHideTimer, seekState) {
        { event ->
            if (event.type == KeyEventType.KeyDown) {
                restartAutoHideTimer(
                    if (showType is ControlsOverlayShowType.Hidden) ControlsOverlayShowType.Full else showType
                )
            }
            false
        }
    }
    // focusRequester and onFocusChanged sit before focusable in the chain, so both act on this
    // box's own focus target. If focusable were moved ahead of them, they would no longer see it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .focusRequester(requestFocus)
            .then(Modifier.onKeyEvent(onBackKey))
            .onKeyEvent(onOtherKey)
            .onFocusChanged { keyPressedRef.value = it.isFocused }
            .focusable(),
        contentAlignment = Alignment.BottomStart,
    ) {
        // The content gets the box's focus flag as set by onFocusChanged.
        content(keyPressedRef.value)
    }
}

/**
 * Collects the view model's screen, player and overlay flows into state and renders playerContent
 * with the player handle. It then hands PlayerLayout the main content, panel callbacks that call
 * the view model, the current panel, and an optional zapping overlay.
 */
@Composable
fun PlayerScreen(
    viewModel: LivePlayerViewModel,
    playerContent: @Composable (Any) -> Unit,
    onRemoteControlKeyEvent: (KeyEvent, Boolean) -> Boolean,
    onCydaZa: (String) -> Unit,
    onShowSubscriptionOptions: (Int, String) -> Unit,
    onCloseRequest: (Boolean) -> Unit,
    onZap: (Int) -> Unit,
    showToast: (String) -> Unit,
) {
    // These local Boolean states are remembered and passed as MutableState objects into
    // PlayerScreenContent, so it works on the same instances across recompositions.
    val exoPlayer = remember { mutableStateOf(false) }
    val uiState = viewModel.screenState.collectAsState()
    val contentState = viewModel.playerState.collectAsState()
    val keyState = viewModel.overlayState.collectAsState()
    val playbackRegistryReplaying = remember { mutableStateOf(false) }
    val context = LocalContext.current

    playerContent(viewModel.playerHandle)

    // A zapping overlay is built only when the screen state is a UiPlayerZappingState. For every
    // other screen state, PlayerLayout gets null for it.
    val zappingState = uiState.value as? UiPlayerZappingState
    val zappingContent: (@Composable () -> Unit)? = zappingState?.let { zapping ->
        @Composable {
            ZappingOverlay(zapping, viewModel, onZap, showToast, onRemoteControlKeyEvent)
        }
    }
    // Reading the panel from the state snapshot makes PlayerScreen recompose when the panel
    // changes.
    val panel: UiPanel = contentState.value.panel

    // The panel-closed callback reads contentState.value at the time it is called, so it reports
    // the panel open at that moment and not the one captured at composition.
    PlayerLayout(
        {
            PlayerScreenContent(
                onRemoteControlKeyEvent,
                contentState,
                uiState,
                viewModel,
                onCloseRequest,
                onCydaZa,
                exoPlayer,
                playbackRegistryReplaying,
                onShowSubscriptionOptions,
                keyState,
            )
        },
        { key, event -> viewModel.onPanelKeyEvent(key, event) },
        viewModel::openMoreInfoEpgPanel,
        { item -> viewModel.onPanelItemSelected(context, item) },
        showToast,
        { viewModel.onPanelClosed(contentState.value.panel) },
        viewModel::handleSubscriptionNeeded,
        panel,
        zappingContent,
        null,
    )
}

/**
 * Full-screen box that places the marker layer in its bottom-end corner.
 */
@Composable
fun MarkerContainer(
    marker: UiMarker,
    onMarkerClicked: (UiMarker) -> Unit,
    onMarkerTimeout: (UiMarker) -> Unit,
    onMarkerClearRequest: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        MarkerLayer(
            marker = marker,
            onMarkerClicked = onMarkerClicked,
            onMarkerTimeout = onMarkerTimeout,
            onMarkerClearRequest = onMarkerClearRequest,
            modifier = Modifier.align(Alignment.BottomEnd),
        )
    }
}

/**
 * Shows nothing for UiMarker.NONE. For any other marker it routes Back to onMarkerClearRequest,
 * focuses the marker card once on entry, and shows the card inside an AutoDismissBox that calls
 * onMarkerTimeout after the marker's duration.
 */
@Composable
fun MarkerLayer(
    marker: UiMarker,
    onMarkerClicked: (UiMarker) -> Unit,
    onMarkerTimeout: (UiMarker) -> Unit,
    onMarkerClearRequest: () -> Unit,
    modifier: Modifier,
) {
    // Returning here before BackHandler means no Back interception is installed while no marker is
    // shown.
    if (marker == UiMarker.NONE) return
    BackHandler { onMarkerClearRequest() }
    val requester = remember { FocusRequester() }
    // Keyed on Unit, so focus is requested only when this layer enters composition. A new marker
    // that replaces another while the layer stays composed does not request focus again.
    LaunchedEffect(Unit) {
        requester.requestFocus()
    }
    // The millisecond count becomes a Duration. For example, a durationMs of 8000 gives 8 seconds.
    val displayDuration = marker.durationMs.toDuration(DurationUnit.MILLISECONDS)
    AutoDismissBox(
        modifier.padding(end = 48.dp, bottom = 48.dp),
        true,
        displayDuration,
        { onMarkerTimeout(marker) },
    ) {
        MarkerCard(
            marker = marker,
            modifier = Modifier.focusRequester(requester),
            onClick = { onMarkerClicked(marker) },
        )
    }
}

/**
 * Builds dialog buttons from the error, creates one focus requester per button, and shows a
 * PlayerDialog. The dialog's message is error.message, or an empty string when that is null, and
 * its footer is error.code, or no footer when that is null.
 */
@Composable
fun ErrorDialog(
    error: UiPlayerError,
    onErrorDismiss: Any?,
    onClose: () -> Unit,
    onLaunchDiagnostic: (UiPlayerError) -> Unit,
) {
    val context = LocalContext.current
    // Keyed on the error instance. The same error keeps the buttons built first, with the onClose
    // and onLaunchDiagnostic they captured, while a new error rebuilds the buttons and their
    // requesters.
    val buttons = remember(error) {
        derivedStateOf { error.toDialogButtons(onClose, onLaunchDiagnostic) }
    }
    val buttonFocusRequesters = remember(error) {
        // The requester count follows buttons.value, so each button gets its own requester.
        derivedStateOf { buttons.value.map { FocusRequester() } }
    }

    val errorTitle = error.title.resolve(context)
    val errorCode = error.message?.resolve(context) ?: ""
    val errorCta = error.code?.resolve(context)
    PlayerDialog(
        image = onErrorDismiss,
        title = errorTitle,
        message = errorCode,
        buttons = buttons.value,
        buttonFocusRequesters = buttonFocusRequesters.value,
        footer = errorCta,
        backgroundColor = PlayerColors.surface,
    )
}

/**
 * Resolves the label resource and delegates to ControlTextButton. There the text is used only as
 * the icon's content description.
 */
@Composable
fun ControlIconButton(
    controlState: UiControlState,
    onClick: () -> Unit,
    iconResId: Int,
    labelResId: Int,
    modifier: Modifier = Modifier,
    onContentVisible: ((Boolean) -> Unit)? = null,
) {
    ControlTextButton(
        controlState = controlState,
        onClick = onClick,
        iconResId = iconResId,
        text = stringResource(labelResId),
        modifier = modifier,
        onContentVisible = onContentVisible,
    )
}

/**
 * Draws nothing when the control state is not visible. Otherwise it draws a 44 dp circular
 * PlayerButton holding the icon, styled as active when the state is UiControlStateActive, and
 * reports key press changes through onContentVisible.
 */
@Composable
fun ControlTextButton(
    controlState: UiControlState,
    onClick: () -> Unit,
    iconResId: Int,
    text: String,
    modifier: Modifier = Modifier,
    onContentVisible: ((Boolean) -> Unit)? = null,
) {
    if (!controlState.isVisible()) return
    // Holds whether the last key event seen on this button was a KeyDown.
    val focusRequested = remember { mutableStateOf(false) }
    // Reports key press changes on the button
    val onKeyEvent: (KeyEvent) -> Boolean = remember(onContentVisible) {
        { event ->
            val isDown = event.type == KeyEventType.KeyDown
            // Only changes are reported. Down, Down, Down, Up gives onContentVisible(true) once
            // and then onContentVisible(false) once, so repeated KeyDowns while a key is held are
            // ignored. The handler returns false, so the button still receives the event.
            if (focusRequested.value != isDown) {
                focusRequested.value = isDown
                onContentVisible?.invoke(isDown)
            }
            false
        }
    }

    PlayerButton(
        onClick = onClick,
        modifier = modifier
            .onKeyEvent(onKeyEvent)
            .size(44.dp),
        shape = CircleShape,
        colors = PlayerButtonColors.default,
        isActive = controlState is UiControlStateActive,
    ) {
        Image(
            painter = painterResource(iconResId),
            contentDescription = text,
        )
    }
}

/**
 * Resolves the label resource and delegates to ToggleControlItem.
 */
@Composable
fun ToggleControlButton(
    controlState: UiControlState,
    labelFirst: Boolean,
    onClick: () -> Unit,
    iconResId: Int,
    labelResId: Int,
    modifier: Modifier,
) {
    ToggleControlItem(
        controlState = controlState,
        labelFirst = labelFirst,
        onClick = onClick,
        iconResId = iconResId,
        text = stringResource(labelResId),
        modifier = modifier,
    )
}

/**
 * Draws a row with the button and a visible text label, spaced 4 dp apart, and labelFirst puts the
 * label before or after the button. The modifier goes to the row, and the inner button gets none.
 */
@Composable
fun ToggleControlItem(
    controlState: UiControlState,
    labelFirst: Boolean,
    onClick: () -> Unit,
    iconResId: Int,
    text: String,
    modifier: Modifier,
) {
    // Checked here as well as inside ControlTextButton, so a hidden control also drops its label.
    if (!controlState.isVisible()) return

    val button: @Composable () -> Unit = {
        ControlTextButton(
            controlState = controlState,
            onClick = onClick,
            iconResId = iconResId,
            text = text,
        )
    }
    val label: @Composable () -> Unit = {
        PlayerText(
            text = text,
            style = LocalPlayerTypography.current.labelMedium,
        )
    }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (labelFirst) {
            label()
            button()
        } else {
            button()
            label()
        }
    }
}

/**
 * Collects the player state and passes the current snapshot to MarkerOverlay, with the marker
 * callbacks bound to the view model.
 */
@Composable
fun MarkerOverlayHost(
    viewModel: LivePlayerViewModel,
    debug: () -> Unit,
    onFocused: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val markerState = viewModel.playerState.collectAsState().value
    MarkerOverlay(
        state = markerState,
        debug = debug,
        onFocused = onFocused,
        onMarkerClicked = viewModel::onMarkerClicked,
        onMarkerTimeout = viewModel::onMarkerTimeout,
        onMarkerClearRequest = viewModel::onMarkerClearRequest,
    )
}

/**
 * Owns the overlay's show type, starting at Hidden(true), together with one auto-hide job, the key
 * box's focus requester, a seek state, and a flag that PlayerBody passes on as animated. Every
 * show-type change goes through RestartAutoHideTimer. Effects show Full on pause, focus the key
 * box when controls become enabled, clear the flag when a panel opens, report visibility changes,
 * and hide the controls when a marker arrives.
 */
@Composable
fun MarkerOverlay(
    state: UiPlayerState,
    debug: () -> Unit,
    onFocused: (Boolean) -> Unit,
    onMarkerClicked: (UiMarker) -> Unit,
    onMarkerTimeout: (UiMarker) -> Unit,
    onMarkerClearRequest: () -> Unit,
) {
    val visibility = remember {
        mutableStateOf<ControlsOverlayShowType>(ControlsOverlayShowType.Hidden(true))
    }
    // This is recreated on each show-type change, so it matches the current value. It is true for
    // any Hidden, whatever flag the Hidden carries.
    val isOverlayHidden = remember(visibility.value) {
        derivedStateOf { visibility.value is ControlsOverlayShowType.Hidden }
    }
    // The auto-hide jobs are launched in this scope, so they are cancelled when MarkerOverlay
    // leaves composition.
    val controllerState = rememberCoroutineScope()
    val autoCloseCoroutine = remember { mutableStateOf<Job?>(null) }
    val requester = remember { FocusRequester() }
    val seekState = remember { mutableStateOf(SeekState()) }
    // Reset to false whenever state.infoCard changes, because that is the remember key.
    // RestartAutoHideTimer sets it to true each time it shows the overlay, and PlayerControls uses
    // it as a key for its focus effect.
    val overlayShouldClose = remember(state.infoCard) { mutableStateOf(false) }

    // This lambda is not remembered, so each recomposition makes a new instance with the latest
    // state. That also changes the remember keys inside KeyHandlingBox, so its key handlers are
    // rebuilt on every recomposition here.
    val restartAutoHideTimer: (ControlsOverlayShowType) -> Unit = { showType ->
        RestartAutoHideTimer(
            state,
            controllerState,
            autoCloseCoroutine,
            visibility,
            overlayShouldClose,
            showType,
            false,
        )
    }

    // Re-runs when controlsEnabled or the paused flag changes. While paused, it requests Full,
    // which restarts the timer. If controls are disabled, RestartAutoHideTimer ignores the
    // request.
    LaunchedEffect(state.controlsEnabled, state.controls.isPaused) {
        if (state.controls.isPaused == true) {
            RestartAutoHideTimer(
                state,
                controllerState,
                autoCloseCoroutine,
                visibility,
                overlayShouldClose,
                ControlsOverlayShowType.Full,
                false,
            )
        }
    }
    // Moving focus to the key handling box when controls become enabled lets remote keys reach its
    // handlers.
    LaunchedEffect(state.controlsEnabled) {
        if (state.controlsEnabled) {
            requester.requestFocus()
        }
    }
    // An open panel clears the flag passed on as animated.
    LaunchedEffect(state.panel) {
        if (state.panel != null) {
            overlayShouldClose.value = false
        }
    }
    // The effect runs on first composition and on each flip between hidden and shown, but not on a
    // switch between Full and TimeBarOnly. With the initial Hidden(true), the first call is
    // onOverlayVisibilityChanged(false).
    val hidden = isOverlayHidden.value
    LaunchedEffect(hidden) {
        state.controls.onOverlayVisibilityChanged(!hidden)
    }

    // The show type is passed as a lambda, so KeyHandlingBox reads the current value during its
    // own composition.
    KeyHandlingBox(
        currentShowType = { visibility.value },
        restartAutoHideTimer = restartAutoHideTimer,
        seekState = seekState.value,
        requestFocus = requester,
    ) { isFocused ->
        LaunchedEffect(isFocused) {
            // Runs on first composition and again each time the box gains or loses focus.
            onFocused(isFocused)
        }
        // PlayerBody receives the cached show type and the flag, and reports actions back through
        // the same restartAutoHideTimer.
        PlayerBody(
            state = state,
            animated = overlayShouldClose.value,
            seekState = seekState.value,
            controlsOverlayShowType = visibility.value,
            restartAutoHideTimer = restartAutoHideTimer,
            debug = debug,
        )
    }

    val marker = state.marker
    // The controls are hidden once for each new marker value, because the effect is keyed on the
    // marker. Clicking the marker hides them again after onMarkerClicked has run.
    if (marker != null) {
        LaunchedEffect(marker) {
            RestartAutoHideTimer(
                state,
                controllerState,
                autoCloseCoroutine,
                visibility,
                overlayShouldClose,
                ControlsOverlayShowType.Hidden(false),
                false,
            )
        }
        MarkerContainer(
            marker = marker,
            onMarkerClicked = { clicked ->
                onMarkerClicked(clicked)
                RestartAutoHideTimer(
                    state,
                    controllerState,
                    autoCloseCoroutine,
                    visibility,
                    overlayShouldClose,
                    ControlsOverlayShowType.Hidden(false),
                    false,
                )
            },
            onMarkerTimeout = onMarkerTimeout,
            onMarkerClearRequest = onMarkerClearRequest,
        )
    }
}

/**
 * All writes to the show type go through this function. While controls are disabled, only Hidden
 * requests pass. The previous job is always cancelled first. A Hidden request sets
 * Hidden(!forcedActivity) at once and starts no timer, ignoring the flag the request carried. Any
 * other request sets that type, sets the Boolean state to true, and starts a job that sets
 * Hidden(forcedActivity) after the delay. With forcedActivity false, a hide request gives
 * Hidden(true) and a timer expiry gives Hidden(false).
 */
fun RestartAutoHideTimer(
    state: UiPlayerState,
    controllerCoroutineScope: CoroutineScope,
    autoHideJob: MutableState<Job?>,
    overlayStateCached: MutableState<ControlsOverlayShowType>,
    overlayShowTypeState: MutableState<Boolean>,
    overlayCurrentType: ControlsOverlayShowType,
    forcedActivity: Boolean,
) {
    // Example: with controls disabled, a Full request returns here without cancelling, so any
    // pending timer keeps running.
    if (!state.controlsEnabled && overlayCurrentType !is ControlsOverlayShowType.Hidden) return
    // Cancelling before the branches means a hide request also stops a pending timer, and at most
    // one timer is tracked at a time.
    autoHideJob.value?.cancel()
    if (overlayCurrentType is ControlsOverlayShowType.Hidden) {
        overlayStateCached.value = ControlsOverlayShowType.Hidden(!forcedActivity)
        return
    }
    overlayStateCached.value = overlayCurrentType
    overlayShowTypeState.value = true
    // Each non-hidden call starts the full delay again, so every key press extends how long the
    // overlay stays visible.
    autoHideJob.value = controllerCoroutineScope.launch {
        delay(CONTROLS_AUTO_HIDE_DELAY_MS)
        overlayStateCached.value = ControlsOverlayShowType.Hidden(forcedActivity)
    }
}

/**
 * Passes the card content's fields by position into InfoCard. The subtitle becomes the second text
 * line, channelNumber becomes messageMaxLines, imageUrl becomes header, channelName becomes
 * border, and showChannelName becomes multiline.
 */
@Composable
fun InfoCardHost(
    state: UiPlayerInfoCard,
    modifier: Modifier = Modifier,
) {
    val content = state.content
    InfoCard(
        content.title,
        content.subtitle,
        content.logo,
        content.channelNumber,
        content.imageUrl,
        content.channelName,
        state.showChannelName,
        state.badges,
    )
}

/**
 * Bottom card, 160 dp tall, whose gradient runs from transparent to black downwards, with its
 * contents pushed to the bottom. border is resolved once and used both for the optional top line
 * and for ChannelHeader. The main row holds an optional ChannelHeader, a title column and optional
 * badges.
 */
@Composable
fun InfoCard(
    title: TextResource,
    textColor: TextResource?,
    description: LogoType,
    messageMaxLines: Long,
    header: String?,
    border: TextResource,
    multiline: Boolean,
    badges: ImmutableList<LabelResource>,
) {
    val context = LocalContext.current
    val harder = border.resolve(context)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(160.dp)
            .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black)))
            .padding(horizontal = PlayerDimens.horizontalPadding, vertical = PlayerDimens.verticalPadding),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start,
    ) {
        // When multiline is true, the resolved border text is shown above the row on one
        // ellipsized line, indented 60 dp.
        if (multiline) {
            PlayerText(
                text = harder,
                modifier = Modifier.padding(start = 60.dp, bottom = 8.dp),
                color = PlayerColors.primary,
                style = LocalPlayerTypography.current.bodyMedium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With a null header, no ChannelHeader is drawn and the title column starts at the
            // row's start.
            if (header != null) {
                ChannelHeader(
                    Modifier.padding(vertical = 6.dp),
                    header,
                    messageMaxLines,
                    description,
                    48.dp,
                    harder,
                    false,
                )
            }
            // The weight gives the title column the width left over, which pushes any badges to
            // the end of the row.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                PlayerText(
                    text = title.resolve(context),
                    color = PlayerColors.primary,
                    style = LocalPlayerTypography.current.titleMedium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // textColor is shown as a one-line second text under the title, and only when it
                // is not null.
                if (textColor != null) {
                    PlayerText(
                        text = textColor.resolve(context),
                        color = PlayerColors.primary,
                        style = LocalPlayerTypography.current.bodySmall,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
            if (badges.isNotEmpty()) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Each badge label is resolved with the current context and drawn with the
                    // same fixed style and colour.
                    badges.forEach { badge ->
                        PlayerBadge(
                            null,
                            badge.resolve(context),
                            0L,
                            LocalPlayerTypography.current.labelMedium,
                            PlayerColors.primary,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows an info card only while onToastDismiss is true, controls are enabled and the state has an
 * info card. Each time it starts showing a card, it calls navigateProgram.
 */
@Composable
fun ToastOverlay(
    state: UiPlayerState,
    onToastDismiss: Boolean,
    navigateProgram: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    val showJob = remember { mutableStateOf<Job?>(null) }
    val infoCard = state.infoCard
    // Keyed on controlsEnabled and the info card, so the result is recomputed when either changes.
    val canShowInfoCard = remember(state.controlsEnabled, infoCard) {
        derivedStateOf { state.controlsEnabled && state.infoCard != null }
    }
    val displayedInfoCard = remember { mutableStateOf<UiPlayerInfoCard?>(null) }

    // Cancels any earlier job first. In the true case, it launches a job that sets the displayed
    // card and calls navigateProgram. In the false case, it clears the card at once. Cancelling a
    // job that has already run does not clear the card; only the false case does. Example: with
    // the flag true, controls enabled and card A, A is shown and navigateProgram runs once. If the
    // card then becomes null, the effect clears the card.
    LaunchedEffect(onToastDismiss, canShowInfoCard.value, infoCard) {
        showJob.value?.cancel()
        if (onToastDismiss && canShowInfoCard.value) {
            showJob.value = scope.launch {
                displayedInfoCard.value = infoCard
                navigateProgram()
            }
        } else {
            displayedInfoCard.value = null
        }
    }

    // InfoCardHost is composed only while a card is set.
    val card = displayedInfoCard.value
    if (card != null) {
        InfoCardHost(card)
    }
}

/**
 * Top program box, visible for every non-Hidden type, so it shows with both Full and TimeBarOnly.
 * The program fields go by position into InfoColumn, with isLive as multiline, and the given
 * modifier is applied to that column.
 */
@Composable
fun ProgramOverlay(
    controlsOverlayShowType: ControlsOverlayShowType,
    program: UiPlayerProgramTopBox,
    modifier: Modifier,
) {
    AnimatedVisibility(
        visible = controlsOverlayShowType !is ControlsOverlayShowType.Hidden,
        enter = overlayEnterTransition(),
        exit = overlayExitTransition(controlsOverlayShowType),
    ) {
        InfoColumn(
            program.title,
            program.subtitle,
            program.logo,
            program.channelNumber,
            program.imageUrl,
            program.channelName,
            program.isLive,
            modifier,
        )
    }
}

/**
 * Top row whose gradient runs from black to transparent downwards. It holds an optional
 * ChannelHeader when header is not null, a column with the title and the optional textColor line,
 * and a live badge at the end when multiline is true.
 */
@Composable
fun InfoColumn(
    title: TextResource,
    textColor: TextResource?,
    description: LogoType,
    messageMaxLines: Long,
    header: String?,
    border: TextResource,
    multiline: Boolean,
    modifier: Modifier,
) {
    val context = LocalContext.current
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Brush.verticalGradient(listOf(Color.Black, Color.Transparent)))
            .padding(horizontal = PlayerDimens.horizontalPadding, vertical = PlayerDimens.verticalPadding),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (header != null) {
            ChannelHeader(
                Modifier.padding(vertical = 6.dp),
                header,
                messageMaxLines,
                description,
                48.dp,
                border.resolve(context),
                false,
            )
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PlayerText(
                text = title.resolve(context),
                color = PlayerColors.primary,
                style = LocalPlayerTypography.current.titleMedium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            if (textColor != null) {
                PlayerText(
                    text = textColor.resolve(context),
                    color = PlayerColors.primary,
                    style = LocalPlayerTypography.current.bodySmall,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        if (multiline) {
            LiveBadge(LocalPlayerTypography.current.bodyMedium.copy(color = PlayerColors.primary))
        }
    }
}

/**
 * Lays out the top program box with an optional banner, a spacer, and PlayerControls at the
 * bottom. It wraps each control callback so it also calls restartAutoHideTimer. Play/pause,
 * seeking, debug and replays keep the current type. Seek to start and seek to live force Full.
 * More info, languages, recording and PiP hide the overlay. Next content leaves the timer alone.
 */
@Composable
fun PlayerBody(
    state: UiPlayerState,
    animated: Boolean,
    seekState: SeekState,
    controlsOverlayShowType: ControlsOverlayShowType,
    restartAutoHideTimer: (ControlsOverlayShowType) -> Unit,
    debug: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val controls = state.controls
    // Each cache is keyed on its own value, so it equals the current value after recomposition.
    // The callbacks read .value when they are clicked.
    val currentControlsInfo = remember(controls.controlsInfo) { mutableStateOf(controls.controlsInfo) }
    val timeBarInfoCache = remember(controls.timeBarInfo) { mutableStateOf(controls.timeBarInfo) }
    val programCache = remember(state.program) { mutableStateOf(state.program) }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier.wrapContentHeight(),
            contentAlignment = Alignment.TopStart,
        ) {
            val density = LocalDensity.current
            // Starts at 0 dp and is updated from the program box's measured height after layout.
            // The modifier sits inside the AnimatedVisibility, so the height is measured only
            // while that box is composed, and the last value is kept after it leaves.
            val programHeight = remember { mutableStateOf(0.dp) }
            // Remembered per density so the pixel height is converted with the current density.
            // For example, 240 px at density 2.0 gives 120 dp.
            val measureProgram = remember(density) {
                Modifier.onGloballyPositioned { coordinates ->
                    programHeight.value = with(density) { coordinates.size.height.toDp() }
                }
            }
            ProgramOverlay(controlsOverlayShowType, programCache.value, measureProgram)
            val banner = state.banner
            if (banner != null) {
                // Animates over 250 ms. In Full, the banner sits below the measured program box;
                // in every other type it sits 56 dp from the top. Example: a 120 dp program box
                // and a switch from Full to TimeBarOnly move the banner from 120 dp up to 56 dp.
                val topPadding = animateDpAsState(
                    if (controlsOverlayShowType == ControlsOverlayShowType.Full) programHeight.value else 56.dp,
                    tween(250),
                ).value
                val context = LocalContext.current
                PlayerBanner(
                    banner.message.resolve(context),
                    banner.icon,
                    Modifier.padding(start = 96.dp, top = topPadding, end = 96.dp),
                )
            }
        }
        // The weighted spacer takes the height left over in the column, which pushes
        // PlayerControls to the bottom.
        Spacer(Modifier.weight(1f))
        // Seeking commits through the cached timeBarInfo's seekTo, and then the timer is restarted
        // with the current show type.
        PlayerControls(
            animated = animated,
            controlsOverlayShowType = controlsOverlayShowType,
            controlsInfo = currentControlsInfo.value,
            timeBarInfo = timeBarInfoCache.value,
            seekState = seekState,
            playPause = {
                currentControlsInfo.value.playPause.onClick()
                restartAutoHideTimer(controlsOverlayShowType)
            },
            seekTo = { position ->
                timeBarInfoCache.value.seekTo(position)
                restartAutoHideTimer(controlsOverlayShowType)
            },
            seekToStart = {
                currentControlsInfo.value.seekToStart.onClick()
                restartAutoHideTimer(ControlsOverlayShowType.Full)
            },
            seekToLive = {
                currentControlsInfo.value.seekToLive.onClick()
                restartAutoHideTimer(ControlsOverlayShowType.Full)
            },
            launchNextContent = { currentControlsInfo.value.nextContent?.onClick() },
            debug = {
                debug()
                restartAutoHideTimer(controlsOverlayShowType)
            },
            moreInfo = {
                currentControlsInfo.value.moreInfo.onClick()
                restartAutoHideTimer(ControlsOverlayShowType.Hidden(false))
            },
            languageSelection = {
                currentControlsInfo.value.languages.onClick()
                restartAutoHideTimer(ControlsOverlayShowType.Hidden(false))
            },
            scheduleRecording = {
                currentControlsInfo.value.scheduleRecording.onClick()
                restartAutoHideTimer(ControlsOverlayShowType.Hidden(false))
            },
            launchReplays = {
                currentControlsInfo.value.replays.onClick()
                restartAutoHideTimer(controlsOverlayShowType)
            },
            activatePip = {
                currentControlsInfo.value.pip.onClick()
                restartAutoHideTimer(ControlsOverlayShowType.Hidden(false))
            },
        )
    }
}

/**
 * Draws the player surface at full size with the video's aspect ratio, then a 56 dp loading
 * indicator whose first argument is true only while the state is BUFFERING, and a padded debug
 * overlay only when showDebug is set.
 */
@Composable
fun LoadingOverlay(
    state: PlaybackState,
    debugInfo: PlayerDebugInfo?,
    videoSizeInfo: VideoSizeInfo,
    showDebug: Boolean,
    attachViewToPlayer: (View) -> Unit,
    getDebugText: () -> String,
) {
    PlayerSurface(Modifier.fillMaxSize(), attachViewToPlayer, videoSizeInfo.aspectRatio, false)
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        LoadingIndicator(state == PlaybackState.BUFFERING, Modifier.size(56.dp))
    }
    if (showDebug) {
        DebugOverlay(Modifier.padding(4.dp), debugInfo, getDebugText)
    }
}

/**
 * Tells TimeBar whether the time-bar-only mode is active.
 */
@Composable
fun TimeBarOverlay(
    controlsOverlayShowType: ControlsOverlayShowType,
    timeBarInfo: UiPlayerTimeBarInfo,
) {
    TimeBar(controlsOverlayShowType == ControlsOverlayShowType.TimeBarOnly, timeBarInfo)
}

/**
 * Puts the label at the start and the value at the end, with a weighted spacer between them. The
 * horizontal padding is half the column gap plus the horizontal inset.
 */
@Composable
fun KeyValueRow(
    label: String,
    value: String,
) {
    Row(
        modifier = Modifier.padding(
            horizontal = PanelDimens.columnGap / 2 + PanelDimens.horizontalInset,
            vertical = 5.5.dp,
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        PlayerText(
            text = label,
            style = LocalPlayerTypography.current.bodyMedium.copy(color = PlayerColors.primary),
        )
        Spacer(modifier = Modifier.weight(1f))
        PlayerText(
            text = value,
            style = LocalPlayerTypography.current.bodyMedium.copy(color = PlayerColors.primary),
        )
    }
}

/**
 * Derives whether a next-content control exists and lays out the bar buttons full width in a
 * ConstraintLayout. The callbacks and focus requester pass by position to ControlsBarButtons.
 */
@Composable
fun ControlsBar(
    controlsInfo: UiPlayerControlsInfo,
    seekBackward: () -> Unit,
    seekForward: () -> Unit,
    stopSeek: () -> Unit,
    playPause: () -> Unit,
    seekToStart: () -> Unit,
    seekToLive: () -> Unit,
    goToNextContent: () -> Unit,
    debug: () -> Unit,
    playerControlsFocusRequester: FocusRequester,
    modifier: Modifier,
) {
    // Keyed on nextContent, so the flag is recomputed when that value changes. It is true exactly
    // when nextContent is not null.
    val showNextContent = remember(controlsInfo.nextContent) {
        derivedStateOf { controlsInfo.nextContent != null }
    }
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
    ) {
        ControlsBarButtons(
            controlsInfo,
            seekToStart,
            playerControlsFocusRequester,
            seekToLive,
            seekBackward,
            stopSeek,
            playPause,
            seekForward,
            debug,
            showNextContent.value,
            goToNextContent,
        )
    }
}
