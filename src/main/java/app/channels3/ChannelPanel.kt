/*
 * Lays out the channel panel in a ConstraintLayout: a loading or launch switcher on top and, once
 * a channel list exists, either a message for an empty list or the panel background, an optional
 * badge, the channel list, the program row and, if a program menu is chosen, its content. The
 * caller owns the MutableState parameters, and this code both reads and writes them.
 * channelsVisible drives the list fade, any later change of isLoading makes the channels visible
 * again through ChannelsCollector, and the row reports its selection and empty state back into
 * selectedChannel and isEmptyState.
 */
package app.channels3

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import app.channels2.ChannelList
import app.channels2.ChannelRow
import app.channels2.MessageView
import app.channels2.ProgramMenu
import app.channels2.UiPlayerChannelData
import app.channels2.UiState
import app.compose4.PanelBackground
import app.compose4.PanelOverlay
import app.theme.LocalColorPalette
import net.soldenia.androidtv.R
import net.soldenia.core.model.player.v2.PanelSide

@Composable
fun ChannelPanel(
    uiState: UiState,
    isLoading: MutableState<Boolean>,
    onChannelsAnimationEnd: () -> Unit,
    selectedTvChannel: ProgramMenu?,
    programs: List<UiPlayerChannelData>?,
    focusRequester: FocusRequester,
    onItemFocused: (Int) -> Unit,
    selectedChannel: MutableState<UiPlayerChannelData?>,
    onMenuClosed: () -> Unit,
    onPreviousRow: () -> Unit,
    onNextRow: () -> Unit,
    channelsVisible: MutableState<Boolean>,
    isAnimating: MutableState<Boolean>,
    isEmptyState: MutableState<Boolean>,
    card: MutableState<Boolean>,
    rowFocused: MutableState<Boolean>,
    menuFocusRequester: FocusRequester,
    onMenuDismiss: () -> Unit,
) {
    ConstraintLayout {
        // Eight references are created, and each is positioned through one of the
        // ConstraintAlignment blocks or a direct link.
        val (switcherRef, channelsRef, programsRef, emptyRef, menuRef, backgroundRef, overlayRef, badgeRef) =
            createRefs()
        // The side is fixed to Left, and its width sizes the switcher, message, background, list
        // and menu alike.
        val side = PanelSide.Left
        ViewSwitcher(
            isLoading.value,
            uiState.showLaunchScreen,
            Modifier
                .constrainAs(switcherRef) { ConstraintAlignment.TopAligned.apply(this) }
                .zIndex(1f)
                .width(side.width)
        )
        val channels = uiState.channels
        if (channels != null) {
            // Fades between 0 and 1 over 200 ms. When a fade ends, isAnimating is true only if it
            // ended above 0. Hiding, for example, animates to 0, sets isAnimating to false and
            // then calls onChannelsAnimationEnd.
            val channelsAlpha by animateFloatAsState(
                targetValue = if (channelsVisible.value) 1f else 0f,
                animationSpec = tween(200),
                label = "channels alpha",
                finishedListener = { alpha ->
                    isAnimating.value = alpha > 0f
                    if (!channelsVisible.value) onChannelsAnimationEnd()
                },
            )
            // Keyed on Unit, the collector starts once while this branch stays composed and is
            // cancelled when it leaves. It skips the first loading value, so only later changes
            // set channelsVisible to true.
            LaunchedEffect(Unit) { ChannelsCollector(isLoading, channelsVisible)() }

            // The empty message needs all three conditions. While loading or on the launch screen,
            // an empty list still takes the other branch.
            if (!uiState.showLaunchScreen && !isLoading.value && channels.isEmpty()) {
                val title = stringResource(R.string.DETAILS_SUBSCRIBE_ANY_CHANNEL_TITLE)
                val desc = stringResource(R.string.DETAILS_SUBSCRIBE_ANY_CHANNEL_DESC)
                MessageView(
                    Modifier
                        .constrainAs(emptyRef) { top.linkTo(switcherRef.top) }
                        .padding(top = 80.dp)
                        .width(side.width),
                    Modifier
                        .padding(top = 16.5.dp, bottom = 24.dp)
                        .padding(horizontal = 55.dp),
                    null,
                    title,
                    desc,
                    LocalColorPalette.current.textPrimary,
                    LocalColorPalette.current.textSecondary,
                    90,
                    0L,
                    true
                )
            } else {
                // Re-created whenever selectedTvChannel changes: true when no menu is chosen and
                // false when one is. It gates the overlay and the row's visibility.
                val selectionState = remember(selectedTvChannel) { mutableStateOf(selectedTvChannel == null) }
                // The dimming overlay shows only when the row has reported itself empty and no
                // program menu is open.
                if (isEmptyState.value && selectionState.value) {
                    Box(
                        Modifier
                            .constrainAs(overlayRef) { ConstraintAlignment.CenterAligned.apply(this) }
                            .height(155.5.dp)
                            .fillMaxWidth()
                            .background(PanelOverlay.copy(alpha = 0.85f))
                    )
                }

                val modifier = Modifier
                    .constrainAs(backgroundRef) { ConstraintAlignment.StartFilled.apply(this) }
                    .size(side.width, 210.dp)
                    .fillMaxWidth()
                val panelColor = PanelBackground
                Box(modifier.background(panelColor))
                // The badge is drawn only while card is true, and it is pinned to the top of the
                // panel background.
                if (card.value) {
                    Box(
                        Modifier
                            .constrainAs(badgeRef) { top.linkTo(backgroundRef.top) }
                            .background(panelColor, CircleShape)
                            .size(36.dp)
                            .padding(8.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Image(
                            painterResource(R.drawable.offers_header_exclu_v2),
                            stringResource(2131952732)
                        )
                    }
                }

                // The list fades through alpha instead of leaving composition, so it keeps its
                // place and state while hidden.
                ChannelList(
                    channels,
                    selectedChannel.value,
                    Modifier
                        .constrainAs(channelsRef) { ConstraintAlignment.EndFilled.apply(this) }
                        .width(side.width)
                        .padding(top = 6.dp)
                        .alpha(channelsAlpha)
                )

                val isRowFocused = rowFocused.value
                // Keyed on the state object, the updater is rebuilt only if the caller passes a
                // different MutableState. The row writes its chosen channel through it.
                val onChannelSelected = remember(selectedChannel) { ChannelStateUpdater(selectedChannel) }

                // Runs onMenuClosed first, then returns focus to the menu only when a channel is
                // still selected. With no selection, focus is left where it is.
                fun closeProgramMenu() {
                    onMenuClosed()
                    if (selectedChannel.value != null) menuFocusRequester.requestFocus()
                }

                // Remembered without a key, so it keeps writing to the isEmptyState object given
                // on first composition.
                val onEmptyStateChanged = remember { ChannelStateUpdater(isEmptyState) }
                val rowModifier = Modifier
                    .constrainAs(programsRef) { ConstraintAlignment.StartAligned.apply(this) }
                    .alpha(if (selectionState.value) 1.0f else 0.0f)
                ChannelRow(
                    programs,
                    isRowFocused,
                    focusRequester,
                    onItemFocused,
                    onChannelSelected,
                    ::closeProgramMenu,
                    onPreviousRow,
                    onNextRow,
                    onEmptyStateChanged,
                    rowModifier
                )

                // The menu content is drawn over the same left side only while a program menu is
                // chosen, and dismissing it calls onMenuDismiss.
                if (selectedTvChannel != null) {
                    PlayerContent(
                        selectedTvChannel,
                        { onMenuDismiss() },
                        Modifier
                            .constrainAs(menuRef) { ConstraintAlignment.StartTopAligned.apply(this) }
                            .size(side.width, 212.dp)
                            .background(panelColor)
                    )
                }
            }
        }
    }
}
