/*
 * Composes the player control overlay inside a ConstraintLayout scope that the caller supplies.
 * Each invocation writes the visible state, resets the scope and creates four references before
 * placing the controls. The top toggle, the row of four icon buttons, the play/pause toggle and,
 * when a label exists, the more-info item each get a remembered constrain block. Click callbacks
 * are wrapped in remembered action objects keyed on the callbacks they hold. One FocusRequester is
 * shared by the start control's action and the middle toggle button.
 */
package app.player.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.focus.FocusActionLambda
import app.player3.UiPlayerControlsInfo

class ConstrainedContent(
    private val visibleState: MutableState<Unit>,
    private val constraintScope: ConstraintLayoutScope,
    extraCallback: () -> Unit,
    private val content: UiPlayerControlsInfo,
    private val onNewsletterToggle: () -> Unit,
    private val toggleModifier: FocusRequester,
    private val onSubscribeClick: () -> Unit,
    private val onPrimaryClick: () -> Unit,
    private val onSecondaryClick: () -> Unit,
    private val onTitleClick: () -> Unit,
    private val onHelpClick: () -> Unit,
    private val onFooterClick: () -> Unit,
    private val isEnabledState: State<Boolean>,
    private val onDismiss: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Mark the content as recomposed, then rebuild the constraints from scratch.
        this.visibleState.value = Unit
        val scope = this.constraintScope
        // reset clears the references handed out on the previous pass, so createRefs below returns
        // the same four references on every recomposition instead of adding new ones.
        scope.reset()
        with(scope) {
            // Four anchors: the start control is pinned to the parent top, the Row to both parent
            // edges, and the play/pause and more-info controls each to the parent bottom.
            val (topRef, footerRef, bottomRef, moreInfoRef) = createRefs()

            // Each constrain block is remembered without keys, so one instance lasts for the
            // lifetime of its call site.
            val topModifier = Modifier.constrainAs(topRef, remember { ConstrainAsLambda(0) })
            val startControl = content.backToStartControlInfo
            // Rebuilt only when the toggle callback or the focus requester changes; the same
            // requester is attached to the middle toggle below.
            val onStartClick = remember(onNewsletterToggle, toggleModifier) {
                FocusActionLambda(3, onNewsletterToggle, toggleModifier, false)
            }
            ToggleControlButton(
                startControl.state, false, onStartClick, 2131231046,
                2131952770, topModifier,
            )

            Row(
                modifier = Modifier.constrainAs(footerRef, remember { ConstrainAsLambda(1) }),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                val liveToggle = content.backToLiveControlInfo
                // Unkeyed, so one instance survives recompositions, while the primary and
                // secondary callbacks reach the button through onAction.
                val onLiveClick = remember { NoOpAction(0) }
                val onLiveAction = remember(onPrimaryClick, onSecondaryClick) {
                    PairedActionLambda(onPrimaryClick, onSecondaryClick, 0)
                }
                ControlIconButton(
                    liveToggle.state, onLiveClick, 2131231116, 2131952773,
                    onAction = onLiveAction,
                )

                val focusModifier = Modifier.focusRequester(toggleModifier)
                val toggleControl = content.toggleControlInfo
                // Reading isEnabledState.value here subscribes this composition to it; when it
                // flips from true to false, both remembered values are recomputed and the button
                // takes the second icon and text resource.
                val iconRes = remember(isEnabledState.value) {
                    if (isEnabledState.value) 2131231107 else 2131231109
                }
                val textRes = remember(isEnabledState.value) {
                    if (isEnabledState.value) 2131952779 else 2131952771
                }
                ControlIconButton(toggleControl.state, onTitleClick, iconRes, textRes, focusModifier)

                val seekBackward = content.seekBackwardControlInfo
                val onSeekBackwardClick = remember { NoOpAction(1) }
                // Built like the live button's action, but with onHelpClick first and kind 1; it
                // is rebuilt when either callback changes.
                val onSeekBackwardAction = remember(onHelpClick, onSecondaryClick) {
                    PairedActionLambda(onHelpClick, onSecondaryClick, 1)
                }
                ControlIconButton(
                    seekBackward.state, onSeekBackwardClick, 2131231113,
                    2131952772, onAction = onSeekBackwardAction,
                )
                // Unlike its siblings, this button reads its state directly from content and has
                // no onAction.
                ControlIconButton(
                    content.seekForwardState, onFooterClick, 2131231068,
                    2131952774,
                )
            }

            val bottomModifier = Modifier.constrainAs(bottomRef, remember { ConstrainAsLambda(2) })
            ToggleControlButton(
                content.playPauseControlInfo.state, true, this@ConstrainedContent.onSubscribeClick, 2131231045,
                2131952769, bottomModifier,
            )
            val moreInfoControl = content.moreInfoControlInfo
            val moreInfo = moreInfoControl.label
            // With a null label the item is skipped, and moreInfoRef is created but left unused.
            if (moreInfo != null) {
                ToggleControlItem(
                    moreInfoControl.state, true, this@ConstrainedContent.onDismiss, 2131231099,
                    moreInfo, Modifier.constrainAs(moreInfoRef, remember { ConstrainAsLambda(3) }),
                )
            }
        }
    }
}
