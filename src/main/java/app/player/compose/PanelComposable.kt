/*
 * Implements a Compose lambda object that does one of two jobs, chosen by which constructor built
 * it. The ten-argument constructor sets kind 0 and stores the player's states, callbacks and view
 * model. In that case invoke builds a box node with remembered key handlers on its modifier, draws
 * the recording overlay, picks a panel by the runtime type of the panel state's value, then adds
 * the panel host and an optional message. The eleven-argument constructor sets kind 1 and stores
 * the schedule-recording arguments plus the caller's changed flags, which invoke forwards to
 * SchedulePanel. Each field holds different types under each kind.
 */
package app.player.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.node.ComposeUiNode
import app.actions.ViewModelAction
import app.callbacks.PanelCallback
import app.input.PreviewKeyHandler
import app.player3.BarkerState
import app.player3.ChannelSubscription
import app.player.ChannelSubscriptionItem
import app.player3.DeleteRecordingPanel
import app.player.DeleteRecordingPlaceholder
import app.player.KeyHandler
import app.player.PanelUiState
import app.player3.CydaZaState
import app.player3.PlayerViewModel
import app.player3.TopBoxUiState
import app.player3.TopBoxUiState2
import app.player.overlay.PlayerRecordingOverlay
import app.scheduling.SchedulePanel
import app.theme.PlayerDimens
import net.soldenia.core.model.player.v2.PanelSide
import net.soldenia.core.model.player.v2.UiPanel
import recording.ScheduleRecordingViewModel

/**
 * Composable body with two uses: kind 0 draws the player box with its current panel,
 * kind 1 calls [SchedulePanel] again when its scope recomposes.
 */
class PanelComposable : Function2<Composer, Int, Unit> {
    /**
     * 0 selects the player-box body and any other value selects the SchedulePanel body; only the
     * constructors set it.
     */
    val kind: Int
    /**
     * The kinds share these fields with different contents; for example, handler holds a
     * PlayerViewModel in kind 0 but a Function0 in kind 1, so every read must cast according to
     * kind.
     */
    val onSelect: Any?
    val onDismiss: Any?
    val state: Any?
    val handler: Any?
    val data: Function1<*, *>
    val side: Function1<*, *>
    val visible: Any?
    val expanded: Any?
    val badge: Any?
    val model: Any?
    private val restartChanged: Int

    /**
     * Kind 0 constructor: restartChanged stays 0 because this branch uses the changed value passed
     * to invoke instead.
     */
    constructor(
        onSelect: Function2<*, *, *>,
        onDismiss: MutableState<*>,
        state: MutableState<*>,
        handler: PlayerViewModel,
        data: Function1<*, *>,
        side: Function1<*, *>,
        visible: MutableState<*>,
        expanded: MutableState<*>,
        badge: Function2<*, *, *>,
        model: MutableState<*>
    ) {
        this.kind = 0
        this.restartChanged = 0
        this.onSelect = onSelect
        this.onDismiss = onDismiss
        this.state = state
        this.handler = handler
        this.data = data
        this.side = side
        this.visible = visible
        this.expanded = expanded
        this.badge = badge
        this.model = model
    }

    /**
     * Kind 1 constructor: parameters reach fields by name, not by the kind 0 positions, so badge
     * holds the ScheduleRecordingViewModel, onDismiss holds the schedule data and handler holds a
     * Function0; changed is kept for the later call.
     */
    constructor(
        onSelect: o0.m_2,
        badge: ScheduleRecordingViewModel,
        onDismiss: UiPanel.ScheduleRecording.Data,
        state: PanelSide,
        data: Function1<*, *>,
        visible: Function0<*>,
        expanded: Function0<*>,
        side: Function1<*, *>,
        model: Function1<*, *>,
        handler: Function0<*>,
        changed: Int
    ) {
        this.kind = 1
        this.restartChanged = changed
        this.onSelect = onSelect
        this.badge = badge
        this.onDismiss = onDismiss
        this.state = state
        this.data = data
        this.visible = visible
        this.expanded = expanded
        this.side = side
        this.model = model
        this.handler = handler
    }

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // Runs the body unless the low two bits of changed are exactly 2; for example,
                // changed = 2 gives (2 and 3) == 2 and skips to the group end, while 0 or 1
                // executes.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val fillModifier = androidx.compose.foundation.layout.d_2.c
                    val keyCallback = onSelect as Function2<*, *, *>
                    val focusState = onDismiss as MutableState<*>
                    val panelState = state as MutableState<*>
                    // The preview handler is rebuilt only when one of its three captured values
                    // changes or no value is stored yet; each rememberedValue call reads the next
                    // slot, so these remember blocks must keep their order across recompositions.
                    val previewChanged =
                        composer.changed(keyCallback) or composer.changed(focusState) or composer.changed(panelState)
                    var previewHandler = composer.rememberedValue()
                    if (previewChanged || previewHandler === Composer.Empty) {
                        previewHandler = PreviewKeyHandler(keyCallback, focusState, panelState, 3)
                        composer.updateRememberedValue(previewHandler)
                    }
                    val withPreview =
                        androidx.compose.ui.input.key.a_2.c(fillModifier, previewHandler as Function1<*, *>)
                    // The second handler captures only the callback and the focus state, so a
                    // panel-state change does not rebuild it.
                    val keyChanged = composer.changed(keyCallback) or composer.changed(focusState)
                    var keyHandler = composer.rememberedValue()
                    if (keyChanged || keyHandler === Composer.Empty) {
                        keyHandler = KeyHandler(1, keyCallback, focusState)
                        composer.updateRememberedValue(keyHandler)
                    }
                    val boxModifier = androidx.compose.ui.input.key.a_2.b(withPreview, keyHandler as Function1<*, *>)

                    // Box layout node
                    val measurePolicy = J.n.d(o0.c_2.e, false)
                    // The key hash, composition locals and materialized modifier are read before
                    // the node is started and are then applied to it through the setters below.
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = o0.a_2.c(composer, boxModifier)
                    val constructor = ComposeUiNode.Constructor
                    // Reuses the existing node on recomposition and creates one only while
                    // inserting; the matching endNode comes after all children are emitted.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    c0.b_2.y(ComposeUiNode.SetMeasurePolicy, composer, measurePolicy)
                    c0.b_2.y(ComposeUiNode.SetResolvedCompositionLocals, composer, localMap)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written when inserting or when the stored value differs from
                    // the current hash.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        A1.c_2.o(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    c0.b_2.y(ComposeUiNode.SetModifier, composer, materialized)

                    // The first child is the recording overlay, with the same PlayerDimens padding
                    // on opposite sides.
                    val overlayVisibleState = visible as MutableState<*>
                    val overlayVisible = overlayVisibleState.value as Boolean
                    val horizontal = PlayerDimens.paddingHorizontal
                    val vertical = PlayerDimens.paddingVertical
                    val padding = J.I_2(horizontal, vertical, horizontal, vertical)
                    val viewModel = handler as PlayerViewModel
                    PlayerRecordingOverlay(viewModel, 150, overlayVisible, padding, null, composer, 56)

                    // The value is a nullable PanelUiState, and each type branch below opens a
                    // replace group with its own key, so switching types replaces the slot
                    // contents. TopBoxUiState, ChannelSubscription, BarkerState and
                    // DeleteRecordingPlaceholder open empty groups and draw nothing here.
                    val value = panelState.value as PanelUiState?
                    val expandedState = expanded as MutableState<*>
                    if (value is TopBoxUiState) {
                        composer.startReplaceGroup(-2029235052)
                        composer.endReplaceGroup()
                    } else {
                        val onPanelAction = data
                        // TopBoxUiState2 shows DiagnosticPanel with a retry action over the view
                        // model and onPanelAction, plus the view model's launchDiagnostic
                        // reference; each is rebuilt only when its captured values change.
                        if (value is TopBoxUiState2) {
                            composer.startReplaceGroup(1320018104)
                            val expandedValue = expandedState.value as Boolean
                            val retryChanged = composer.changedInstance(viewModel) or composer.changed(onPanelAction)
                            var retryAction = composer.rememberedValue()
                            if (retryChanged || retryAction === Composer.Empty) {
                                retryAction = ViewModelAction(24, viewModel, onPanelAction)
                                composer.updateRememberedValue(retryAction)
                            }
                            val diagnosticChanged = composer.changedInstance(viewModel)
                            var launchDiagnostic = composer.rememberedValue()
                            if (diagnosticChanged || launchDiagnostic === Composer.Empty) {
                                launchDiagnostic = viewModel::launchDiagnostic
                                composer.updateRememberedValue(launchDiagnostic)
                            }
                            DiagnosticPanel(
                                value,
                                expandedValue,
                                retryAction as Function0<*>,
                                launchDiagnostic as Function1<*, *>,
                                composer,
                                0
                            )
                            composer.endReplaceGroup()
                        } else if (value is ChannelSubscription) {
                            composer.startReplaceGroup(-2028566444)
                            composer.endReplaceGroup()
                        } else if (value is BarkerState) {
                            composer.startReplaceGroup(-2028461292)
                            composer.endReplaceGroup()
                        } else if (value is CydaZaState) {
                            composer.startReplaceGroup(-2028347243)
                            // CydaZaState builds a SuspendCollectLambda from side and the state
                            // value, remembers it against both, and passes it with Unit to
                            // c0.b_2.f; this branch draws no panel.
                            val onCydaZa = side
                            val effectChanged = composer.changed(onCydaZa) or composer.changedInstance(value)
                            var effect = composer.rememberedValue()
                            if (effectChanged || effect === Composer.Empty) {
                                effect = SuspendCollectLambda(onCydaZa, value, null)
                                composer.updateRememberedValue(effect)
                            }
                            c0.b_2.f(effect as Function2<*, *, *>, composer, Unit)
                            composer.endReplaceGroup()
                        } else if (value is DeleteRecordingPlaceholder) {
                            composer.startReplaceGroup(-2028148812)
                            composer.endReplaceGroup()
                        } else if (value is ChannelSubscriptionItem) {
                            composer.startReplaceGroup(-2028016659)
                            // ChannelSubscriptionItem shows SubscriptionPanel with the item's
                            // title and description; the callback wraps badge together with the
                            // item, so a new item instance yields a new callback.
                            val title = value.title
                            val expandedValue = expandedState.value as Boolean
                            val itemCallback = badge as Function2<*, *, *>
                            val itemChanged = composer.changed(itemCallback) or composer.changedInstance(value)
                            var onItem = composer.rememberedValue()
                            if (itemChanged || onItem === Composer.Empty) {
                                onItem = PanelCallback(14, itemCallback, value)
                                composer.updateRememberedValue(onItem)
                            }
                            SubscriptionPanel(
                                title,
                                value.description,
                                expandedValue,
                                onItem as Function1<*, *>,
                                composer,
                                0
                            )
                            composer.endReplaceGroup()
                        } else if (value is DeleteRecordingPanel) {
                            composer.startReplaceGroup(-2027446476)
                            // For DeleteRecordingPanel, confirm and cancel are CallbackAction
                            // instances over the same onPanelAction, told apart by 0 and 1; both
                            // depend only on onPanelAction, so they are rebuilt together.
                            val recordingId = value.recordingId
                            val confirmChanged = composer.changed(onPanelAction)
                            var onConfirm = composer.rememberedValue()
                            if (confirmChanged || onConfirm === Composer.Empty) {
                                onConfirm = CallbackAction(onPanelAction, 0)
                                composer.updateRememberedValue(onConfirm)
                            }
                            val cancelChanged = composer.changed(onPanelAction)
                            var onCancel = composer.rememberedValue()
                            if (cancelChanged || onCancel === Composer.Empty) {
                                onCancel = CallbackAction(onPanelAction, 1)
                                composer.updateRememberedValue(onCancel)
                            }
                            val expandedValue = expandedState.value as Boolean
                            com.google.android.gms.internal.measurement.h2_2.e(
                                recordingId,
                                onConfirm as Function0<*>,
                                onCancel as Function0<*>,
                                expandedValue,
                                composer,
                                0
                            )
                            composer.endReplaceGroup()
                        } else {
                            // Reached for a null value and for any PanelUiState type not listed
                            // above; the group is closed before the exception is thrown.
                            composer.startReplaceGroup(1320014149)
                            composer.endReplaceGroup()
                            throw NoWhenBranchMatchedException()
                        }
                    }

                    // These two callbacks are remembered without keys, so they are created on
                    // first composition and then kept; they capture the state objects, not their
                    // values, so later writes still go to the live state.
                    var onOverlayShown = composer.rememberedValue()
                    if (onOverlayShown === Composer.Empty) {
                        onOverlayShown = StateAction(overlayVisibleState, 1)
                        composer.updateRememberedValue(onOverlayShown)
                    }
                    var onExpandedChange = composer.rememberedValue()
                    if (onExpandedChange === Composer.Empty) {
                        onExpandedChange = StateUpdateAction(expandedState, 2)
                        composer.updateRememberedValue(onExpandedChange)
                    }
                    // The panel host is emitted after the overlay and the selected panel, and
                    // takes the view model and the two callbacks above.
                    PlayerPanelHost(
                        viewModel,
                        onOverlayShown as Function0<*>,
                        onExpandedChange as Function1<*, *>,
                        null,
                        composer,
                        440
                    )
                    // model holds a nullable Int resource id; when it is non-null, the resolved
                    // string is shown by PanelMessage, and the two group keys differ so that
                    // toggling between null and a value replaces the group.
                    val messageRes = (model as MutableState<*>).value as Int?
                    if (messageRes == null) {
                        composer.startReplaceGroup(-2026629255)
                    } else {
                        composer.startReplaceGroup(-2026629254)
                        PanelMessage(H6.e_2.C(messageRes, composer), composer, 0)
                    }
                    composer.endReplaceGroup()
                    // Closes the box node opened by startReusableNode; every path that reaches
                    // this line has closed its own replace group.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Sets bit 0 of the stored flags, the same bit kind 0 passes to shouldExecute, and
                // lets updateChangedFlags adjust them before SchedulePanel is called again with
                // every field cast back to its constructor type.
                val flags = updateChangedFlags(restartChanged or 1)
                SchedulePanel(
                    onSelect as o0.m_2,
                    badge as ScheduleRecordingViewModel,
                    onDismiss as UiPanel.ScheduleRecording.Data,
                    state as PanelSide,
                    data,
                    visible as Function0<*>,
                    expanded as Function0<*>,
                    side,
                    model as Function1<*, *>,
                    handler as Function0<*>,
                    composer,
                    flags
                )
            }
        }
    }
}
