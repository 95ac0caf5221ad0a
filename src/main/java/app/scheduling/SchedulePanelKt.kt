/*
 * Builds the side panel for scheduling a recording, in Jetpack Compose. SchedulePanel watches the
 * view model's quota state and shows the panel variant with programme-guide data or the one
 * without it. It also starts a one-time setup coroutine and passes the view model's one-off events
 * to the caller's callbacks through ScheduleRecordingEffect. SchedulePanelContent is a layout with
 * a slot: a header, a programme row, the schedule text, the caller's controls, an information
 * caption and two buttons. Focus that reaches the panel moves on to the buttons and cannot leave
 * the panel.
 */
package app.scheduling

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.activity.compose.BackHandler
import app.badge.ButtonSpecs
import app.badge.SequenceText
import kotlinx.coroutines.flow.SharedFlow
import net.soldenia.androidtv.R
import net.soldenia.core.model.player.v2.PanelSide
import net.soldenia.core.model.player.v2.UiPanel
import app.theme.ColorPalette
import panels.ScheduleRecordingPanel
import panels.ScheduleRecordingPanelWithEpg
import recording.Epg
import recording.NoEpg
import recording.RecordingItem
import recording.ScheduleRecordingEvent
import recording.ScheduleRecordingViewModel
import app.theme.LocalAppTypography
import widgets.ButtonList
import widgets.ButtonStyle
import widgets.ProgramHeader

/**
 * Lays out one panel in a column, top to bottom: header row, channel row, spacer, schedule line
 * with the caller's content, caption and buttons. The outer column can take focus itself, but when
 * it gets focus it hands it to the button list. Its exit rule returns FocusRequester.Cancel, so
 * directional moves cannot take focus out of the panel.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SchedulePanelContent(
    uiState: RecordingItem,
    panelSide: PanelSide,
    onScheduleRecording: () -> Unit,
    onCancelScheduleRecording: () -> Unit,
    modifier: Modifier,
    content: @Composable ColumnScope.(topBarHeight: Dp) -> Unit
) {
    // Resolved once per composition and used as the panel's accessibility description in the
    // semantics block below.
    val title = stringResource(R.string.scatter_recorded_programs_button)
    // Attached to ButtonList at the bottom; the outer column's onFocusChanged requests it, so the
    // buttons take the focus that lands on the column.
    val rightColumnFocusRequester = remember { FocusRequester() }
    // Right side gives 32.dp and any other side 12.dp. Because remember has no key, the value
    // comes from the first composition and stays even if panelSide changes later.
    val topBarHeight by remember { mutableStateOf((if (panelSide == PanelSide.Right) 32f else 12f).dp) }
    // Remembered without keys, so the buttons keep the onScheduleRecording and
    // onCancelScheduleRecording lambdas from the first composition; the record button is first and
    // cancel second.
    val buttons = remember {
        listOf(
            ButtonSpecs(
                textRes = R.string.switcher_record_program_btn,
                style = ButtonStyle.Default,
                onClick = onScheduleRecording
            ),
            ButtonSpecs(
                textRes = R.string.cancel,
                style = ButtonStyle.Default,
                onClick = onCancelScheduleRecording
            )
        )
    }

    // container
    Column(
        modifier = modifier
            .width(panelSide.width)
            .fillMaxHeight()
            .background(ColorPalette.Purple)
            .padding(start = 28.dp, top = 28.dp, end = 28.dp, bottom = 13.dp)
            .focusProperties { exit = { FocusRequester.Cancel } }
            // forward focus to the buttons
            .onFocusChanged { if (it.isFocused) rightColumnFocusRequester.requestFocus() }
            .focusable()
            .semantics { contentDescription = title },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // top bar
        if (panelSide == PanelSide.Left) {
            // Drawn only for PanelSide.Left; on the right side the panel starts straight at the
            // channel row and gets the taller 32.dp spacer below it instead.
            Row(
                modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Fixed light replay icon with its own accessibility label, separate from the
                // panel's title description.
                Image(
                    painter = painterResource(id = R.drawable.ic_replay_light),
                    contentDescription = stringResource(R.string.accessibility_logo)
                )
                // Header text is cut to two lines with an ellipsis so a long translation cannot
                // push the rest of the panel down.
                SequenceText(
                    text = stringResource(R.string.schedule_recording_header),
                    style = LocalAppTypography.current.headline,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }

        // channel
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Channel logo and number at size 48, never highlighted; the channel description
            // becomes the subtitle after it is resolved against the current context.
            ProgramHeader(
                title = uiState.title,
                channelNumber = uiState.channelNumber,
                logo = uiState.channelLogo,
                size = 48,
                subtitle = uiState.channelDescription.asString(LocalContext.current),
                highlighted = false
            )
            // Programme title sits beside the channel header and is limited to two lines.
            SequenceText(
                text = uiState.programTitle.asString(LocalContext.current),
                style = LocalAppTypography.current.headline,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
        // Uses the same topBarHeight that is later passed to the content slot, so the caller can
        // match this spacing.
        Spacer(Modifier.height(topBarHeight))

        // body (inputs)
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            // Schedule text is limited to one line, so a long date or time range is cut off with
            // an ellipsis.
            SequenceText(
                text = uiState.schedule.asString(LocalContext.current),
                style = LocalAppTypography.current.body,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // Runs the caller's controls inside this centred ColumnScope, directly under the
            // schedule line.
            content(topBarHeight)
        }

        // weight(1f) gives the caption all height left in the outer column, which keeps the button
        // list at the bottom; the width is fixed at 288.dp whatever the panel width.
        Box(modifier = Modifier.width(288.dp).weight(1f), contentAlignment = Alignment.CenterStart) {
            SequenceText(
                text = uiState.information.asString(LocalContext.current),
                style = LocalAppTypography.current.caption,
                textAlign = TextAlign.Center
            )
        }

        // buttons
        ButtonList(modifier = Modifier.focusRequester(rightColumnFocusRequester), buttons = buttons)
    }
}

/**
 * Picks a panel from the view model's quotaUiState: Epg gives the margin-adjusting panel, NoEpg
 * gives the start/end date-time panel, and null draws nothing. Both panels share the same cancel
 * sequence.
 */
@Composable
fun SchedulePanel(
    modifier: Modifier = Modifier,
    viewModel: ScheduleRecordingViewModel = hiltViewModel(),
    scheduleRecordingData: UiPanel.ScheduleRecording.Data,
    panelSide: PanelSide,
    showToast: (String) -> Unit,
    closePanel: () -> Unit,
    showOffersForChannel: () -> Unit,
    onActivation: (channelId: String) -> Unit,
    onNextQuotaActivation: (channelId: String) -> Unit,
    onMaximumLimitReached: () -> Unit
) {
    // body
    when (val state = viewModel.quotaUiState.collectAsState().value) {
        is Epg -> ScheduleRecordingPanelWithEpg(
            state,
            panelSide,
            remember(viewModel) { viewModel::marginBeforeDecrease },
            remember(viewModel) { viewModel::marginBeforeIncrease },
            remember(viewModel) { viewModel::marginAfterDecrease },
            remember(viewModel) { viewModel::marginAfterIncrease },
            remember(viewModel) { viewModel::scheduleRecording },
            {
                // The view model is told about the cancellation before the panel is closed; the
                // NoEpg branch does the same.
                viewModel.cancelScheduleRecording()
                closePanel()
            },
            modifier
        )
        is NoEpg -> ScheduleRecordingPanel(
            state,
            remember(viewModel) { viewModel::timeDateStartDecrease },
            remember(viewModel) { viewModel::timeDateStartIncrease },
            remember(viewModel) { viewModel::timeDateEndDecrease },
            remember(viewModel) { viewModel::timeDateEndIncrease },
            remember(viewModel) { viewModel::scheduleRecording },
            {
                viewModel.cancelScheduleRecording()
                closePanel()
            },
            modifier
        )
        // Nothing to show until the recording's data is known.
        null -> Unit
    }

    // init once (outside recompositions)
    LaunchedEffect(Unit) {
        // With the Unit key this runs once each time SchedulePanel enters composition, and not on
        // recomposition. A new scheduleRecordingData passed later does not restart it, and the
        // coroutine is cancelled when the panel leaves composition.
        app.scheduling.ScheduleRecordingCoroutine(viewModel, scheduleRecordingData)(this)
    }

    // show toasts / navigations...
    ScheduleRecordingEffect(
        eventsFlow = viewModel.eventsFlow,
        showToast = showToast,
        closePanel = closePanel,
        showOffersForChannel = showOffersForChannel,
        onActivation = onActivation,
        onNextQuotaActivation = onNextQuotaActivation,
        onMaximumLimitReached = onMaximumLimitReached
    )

    // Back closes the panel directly and does not call cancelScheduleRecording, unlike the cancel
    // button.
    BackHandler(onBack = { closePanel() })
}

/**
 * Turns each ScheduleRecordingEvent into a caller action while in composition; a SharedFlow only
 * delivers events emitted after collection starts, plus any replay it keeps.
 */
@Composable
fun ScheduleRecordingEffect(
    eventsFlow: SharedFlow<ScheduleRecordingEvent>,
    showToast: (String) -> Unit,
    closePanel: () -> Unit,
    showOffersForChannel: () -> Unit,
    onActivation: (channelId: String) -> Unit,
    onNextQuotaActivation: (channelId: String) -> Unit,
    onMaximumLimitReached: () -> Unit
) {
    // Read during composition so the collector can resolve text resources without reading
    // composition locals.
    val context = LocalContext.current
    // Keyed on Unit, so the collector keeps the callbacks from the first composition; new lambdas
    // passed in later are never called.
    LaunchedEffect(Unit) {
        with(eventsFlow) {
            // collect suspends until the effect is cancelled, and events are handled one at a time
            // in emission order.
            collect {
                when (it) {
                    is ScheduleRecordingEvent.ShowOffersForChannel -> {
                        // Closes the panel first, then asks the caller to show offers for the
                        // channel.
                        closePanel()
                        showOffersForChannel()
                    }
                    is ScheduleRecordingEvent.ShowErrorMessage -> {
                        // Shows the error text, resolved from the prompt, before closing the
                        // panel.
                        showToast(it.prompt.asString(context))
                        closePanel()
                    }
                    is ScheduleRecordingEvent.ShowErrorToast -> {
                        // Shows the error's detailed message, which takes a context, instead of a
                        // prompt; the panel is then closed the same way.
                        showToast(it.error.getDetailedMessage(context))
                        closePanel()
                    }
                    is ScheduleRecordingEvent.OnActivation ->
                        onActivation(it.channel.id)
                    is ScheduleRecordingEvent.OnNextQuotaActivation ->
                        onNextQuotaActivation(it.channel.id)
                    is ScheduleRecordingEvent.OnMaximumLimitReached ->
                        onMaximumLimitReached()
                    is ScheduleRecordingEvent.Close ->
                        closePanel()
                    is ScheduleRecordingEvent.RecordingSuccessEvent ->
                        closePanel()
                }
            }
        }
    }
}
