/*
 * Renders the player's more-info side panel in Compose for directional-key navigation.
 * MoreInfoPanel collects UiState from PlayerInfoViewModel, asks the view model once to update from
 * the given MoreInfo data, and passes each emitted state to PanelContent. PanelContent builds a
 * scrollable column that keeps focus inside itself. The panel side decides the content: Right
 * shows a channel logo and rating and badge tags, and Left shows a fixed image and technical data.
 * drawInfoColumn draws the header row and subtitle for both sides, and focus moves into the column
 * only when objectDescriptionPopupEnabled becomes true.
 */
package app.player.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.common.ChannelLogo
import app.ui.common.TagLabel
import app.ui.components.AppText
import app.badge.BadgeIcon
import app.ui.model.Icon
import app.ui.model.Str
import app.ui.palette.PanelBackground
import app.ui.palette.TagTextColor
import androidx.activity.compose.BackHandler
import app.theme.LocalAppTypography
import kotlinx.coroutines.launch
import net.soldenia.core.model.player.v2.PanelSide
import net.soldenia.core.model.player.v2.UiPanel

/**
 * Entry point for the panel, which ties the view model's state flow to PanelContent and routes
 * system back presses to onBack.
 */
@Composable
fun MoreInfoPanel(
    viewModel: PlayerInfoViewModel = hiltViewModel(),
    objectDescriptionPopupEnabled: Boolean,
    moreInfoData: UiPanel.MoreInfo.Data,
    panelSide: PanelSide,
    onBack: () -> Unit,
) {
    // Until the view model emits, the panel renders from a UiState built with an empty Str,
    // Color.Unspecified, an empty badge list and nulls, so every optional section starts hidden.
    val uiState =
        viewModel.uiState.collectAsStateWithLifecycle(
            initialValue =
                UiState(
                    Str(""),
                    null,
                    null,
                    Color.Unspecified,
                    null,
                    null,
                    null,
                    emptyList(),
                    null,
                    null,
                    null,
                    null,
                    null,
                ),
        )

    PanelContent(objectDescriptionPopupEnabled, uiState.value, panelSide)

    // Keyed on Unit, this runs once each time the panel enters composition, so a later
    // moreInfoData passed on recomposition is not forwarded to the view model.
    LaunchedEffect(Unit) {
        viewModel.updateUiState(moreInfoData)
    }

    // While the panel is composed, the system back press goes to onBack instead of the default
    // handler.
    BackHandler { onBack() }
}

/**
 * Lays out a panel of panelSide.width with a 320.dp-wide inner column that scrolls and traps
 * focus; every text field is resolved against the current Context.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PanelContent(
    objectDescriptionPopupEnabled: Boolean,
    uiState: UiState,
    panelSide: PanelSide,
    modifier: Modifier = Modifier,
) {
    val panelDescription = stringResource(2131952786)
    // Attached to the outer column, so the LaunchedEffect at the end can move focus into the
    // panel.
    val firstFocusRequester = remember { FocusRequester() }
    // Chosen once at first composition: 28.dp between sections for Left, 24.dp for Right.
    val spacedBy by remember { mutableStateOf(if (panelSide == PanelSide.Left) 28.dp else 24.dp) }

    Box(
        modifier =
            Modifier
                .fillMaxHeight()
                .width(panelSide.width)
                .background(PanelBackground),
    ) {
        val scrollState = rememberScrollState()
        val coroutineScope = rememberCoroutineScope()
        // Fixed scroll distance per key press in pixels; at a density of 2.0, 150.dp becomes 300
        // px.
        val scrollStep = with(LocalDensity.current) { 150.dp.toPx() }

        // The modifier order matters: focusProperties and focusGroup keep directional moves from
        // leaving the column, and focusable makes the column itself the focus target, so the
        // preview key handler sees the arrow keys.
        Column(
            modifier =
                Modifier
                    .width(320.dp)
                    .fillMaxHeight()
                    // Keep the focus inside the panel.
                    .focusProperties { exit = { FocusRequester.Cancel } }
                    .focusGroup()
                    .focusRequester(firstFocusRequester)
                    .then(
                        Modifier
                            .verticalScroll(scrollState)
                            .onPreviewKeyEvent { event ->
                                when (event.key) {
                                    // Up and down are consumed here so focus search never runs for
                                    // them; the column scrolls instead of moving focus.
                                    Key.DirectionUp,
                                    Key.DirectionDown,
                                        -> {
                                        // Only KeyDown scrolls, so one press moves one step. The
                                        // matching KeyUp is still consumed below.
                                        if (event.type == KeyEventType.KeyDown) {
                                            // animateScrollBy suspends, so it runs in the
                                            // composition-bound scope and is cancelled if the
                                            // panel leaves.
                                            coroutineScope.launch {
                                                // Up gives a negative delta, which scrolls toward
                                                // the top. At the top or bottom edge, the scroll
                                                // state clamps the move.
                                                val delta = if (event.key == Key.DirectionUp) {
                                                    -scrollStep
                                                } else {
                                                    scrollStep
                                                }
                                                scrollState.animateScrollBy(delta)
                                            }
                                        }
                                        // Returning true for both event types stops other handlers
                                        // from acting on these keys. All other keys fall through
                                        // with false.
                                        true
                                    }
                                    else -> false
                                }
                            }.focusable(),
                    ).semantics { contentDescription = panelDescription },
            verticalArrangement = Arrangement.spacedBy(spacedBy),
        ) {
            // Header and subtitle come first, with 28.dp of top padding.
            drawInfoColumn(uiState, panelSide, Modifier.padding(top = 28.dp))

            // Rating and badge tags appear only on the Right panel.
            if (panelSide == PanelSide.Right) {
                val badges = uiState.badges
                val rating = uiState.parentalRatingLevelIcon
                // The row is skipped when there is neither a rating nor a badge, so no empty
                // spaced row takes up room.
                if (rating != null || badges.isNotEmpty()) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // When present, the rating icon is placed before the badge tags.
                        if (rating != null) {
                            BadgeIcon(icon = Icon(rating.icon))
                        }
                        // One TagLabel per badge, in list order.
                        badges.forEach { badge ->
                            TagLabel(
                                null,
                                badge.resolve(LocalContext.current as Context),
                                0L,
                                LocalAppTypography.current.caption,
                                TagTextColor,
                            )
                        }
                    }
                }
            }

            // Technical data appears only on the Left panel, and only when it is non-null.
            val sideInfo = uiState.technicalData
            if (panelSide == PanelSide.Left && sideInfo != null) {
                AppText(
                    text = sideInfo.resolve(LocalContext.current as Context),
                    style = LocalAppTypography.current.body,
                )
            }

            // The closing section gets 28.dp of bottom padding, so the last line does not sit
            // against the panel edge when scrolled to the end.
            Column(
                modifier = Modifier.padding(bottom = 28.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
            ) {
                uiState.description?.let {
                    AppText(
                        text = it.resolve(LocalContext.current as Context),
                        style = LocalAppTypography.current.body,
                    )
                }
                // Directing, casting and timing are packed closer together (4.dp) than the
                // description, and each line is dropped when its value is null.
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    uiState.directing?.let {
                        AppText(
                            text = it.resolve(LocalContext.current as Context),
                            style = LocalAppTypography.current.caption,
                        )
                    }
                    uiState.casting?.let {
                        AppText(
                            text = it.resolve(LocalContext.current as Context),
                            style = LocalAppTypography.current.caption,
                        )
                    }
                    uiState.timing?.let {
                        AppText(
                            text = it.resolve(LocalContext.current as Context),
                            style = LocalAppTypography.current.caption,
                        )
                    }
                }
            }
        }
    }

    // Re-runs whenever the flag changes, and requests focus only on a change to true. Turning the
    // flag off leaves focus where it is.
    LaunchedEffect(objectDescriptionPopupEnabled) {
        if (objectDescriptionPopupEnabled) {
            firstFocusRequester.requestFocus()
        }
    }
}

/**
 * Draws the header row, made of a side-specific leading visual and the title, followed by an
 * optional subtitle, spaced 12.dp apart.
 */
@Composable
private fun drawInfoColumn(
    uiState: UiState,
    side: PanelSide,
    modifier: Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // On the Right panel the leading visual is the channel logo; on the Left it is a fixed
            // drawable.
            if (side == PanelSide.Right) {
                val logoUrl = uiState.logoUrl
                // With no logo URL the row holds only the title. The logo's content description
                // falls back to an empty string when channelDescription is null.
                if (logoUrl != null) {
                    ChannelLogo(
                        url = logoUrl,
                        backgroundColor = uiState.ringColor,
                        type = uiState.progress,
                        size = 48.dp,
                        contentDescription = uiState.channelDescription?.resolve(LocalContext.current as Context) ?: "",
                        rounded = false,
                    )
                }
            } else {
                // Both the drawable and its content description come from fixed resource ids.
                Image(
                    painter = painterResource(2131231041),
                    contentDescription = stringResource(2131951725),
                )
            }
            // The title is capped at two lines and ends with an ellipsis when longer.
            AppText(
                text = uiState.title.resolve(LocalContext.current as Context),
                style = LocalAppTypography.current.title,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // The subtitle is optional, and it also wraps to at most two lines with an ellipsis.
        uiState.subtitle?.let {
            AppText(
                text = it.resolve(LocalContext.current as Context),
                style = LocalAppTypography.current.body,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
