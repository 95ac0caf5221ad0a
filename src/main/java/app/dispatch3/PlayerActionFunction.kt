/*
 * Bundles several small actions behind one Function0, chosen by kind. They cover switching the
 * live channel, updating selected indexes in settings view models, starting channel computation
 * for an offer, applying a list element, building serial descriptors and running button actions.
 * Each action reads its inputs from receiver, payload and index, cast to the types that kind
 * expects, so a mismatched pairing makes a cast throw. Settings actions return true, kind 7
 * returns an array of descriptors and the rest return Unit.
 */
package app.dispatch3

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import app.badge.ButtonSpecs
import app.channel.ChannelFilter
import languagesettings.LanguageSettingsViewModel
import app.ui.tvrow.NavigationEvent
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.core.repository.model.AudioLanguage
import net.soldenia.core.repository.model.ChannelOffer
import net.soldenia.core.repository.model.SubtitleLanguage
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView
import player.purchase.selection.computeChannels
import player.purchase.selection.PurchaseSelectionFragment
import developer.serverurl.ApiUrlType
import developer.serverurl.ServerUrlSettingsUiState
import developer.serverurl.ServerUrlSettingsViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import settings.InactivitySettingsUiState
import settings.InactivitySettingsViewModel

// kind selects which of the bundled actions invoke() runs.
class PlayerActionFunction private constructor(val kind: Int, val index: Int, val receiver: Any?, val payload: Any?) : Function0<Any?> {

    /**
     * This constructor fixes kind at 7, with the name as receiver and the descriptor as payload;
     * the other two constructors differ only in argument order.
     */
    constructor(index: Int, name: String, descriptor: SerialDescriptor) : this(7, index, name, descriptor)
    constructor(receiver: Any?, payload: Any?, index: Int, kind: Int) : this(kind, index, receiver, payload)
    constructor(receiver: Any?, index: Int, payload: Any?, kind: Int) : this(kind, index, receiver, payload)

    @OptIn(InternalSerializationApi::class)
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val activity = receiver as LivePlayerActivity
            val current = activity.channelNumber
            // Reselecting the current channel does nothing. Otherwise the two fragment containers
            // are hidden, the channel filter is stored on the intent, and the parental token,
            // playback, audio and subtitle choice, time labels and zapping report are reset before
            // channelNumber changes.
            if (current == null || current != index) {
                activity.findViewById<View>(R.id.live_player_fragment_container).setVisibility(View.GONE)
                activity.getIntent().putExtra(
                    "SELECT_CHANNELS_TAB_KEY",
                    payload as ChannelFilter
                )
                activity.presenter.parentalTokenService.revokeParentalToken()
                activity.findViewById<View>(R.id.overlay_fragment_container).setVisibility(View.GONE)
                PlayerManager.stop()
                PlayerManager.resetSelectedAudio()
                PlayerManager.resetSelectedSubtitle()
                activity.binding.controlView.clearTimeLabels()
                val vm = activity.presenter
                // pendingChannelNumber is cleared here and set to the new index only after the
                // result is posted, just before selectTab.
                vm.pendingChannelNumber = null
                vm.audienceService?.cancelZappingReport()
                activity.channelNumber = index
                // The caller receives the new channel number as a
                // successful result.
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("CHANNEL_NUMBER_KEY", index))
                activity.presenter.pendingChannelNumber = index
                LivePlayerPresenter.selectTab(
                    activity.presenter,
                    activity.getSelectedTab(),
                    index,
                )
            }
            Unit
        }
        1 -> {
            val vm = receiver as InactivitySettingsViewModel
            val flow = vm.uiState
            val selected = (flow.value as InactivitySettingsUiState).selectedIndex
            // The selection changes only when nothing is selected or the index differs from the
            // selected one; isSaving is set after the state update.
            if (selected == null || index != selected) {
                vm.navigationEvent = payload as NavigationEvent
                // Each pass rebuilds the copy from a fresh read of flow.value. The loop ends only
                // when compareAndSet accepts the pair, so the copy never starts from a stale snapshot.
                while (true) {
                    val snapshot = flow.value
                    val state = snapshot as InactivitySettingsUiState
                    if ((flow as MutableStateFlow).compareAndSet(snapshot, state.copy(selectedIndex = index))) break
                }
                vm.isSaving = true
            }
            true
        }
        2 -> {
            val vm = (receiver as PurchaseSelectionFragment).viewModel
            val offer = (payload as List<*>)[index] as ChannelOffer
            val id = offer.id
            // An offer without an id posts an error and launches nothing; otherwise
            // computeChannels runs on the default dispatcher in the view model's scope. An index
            // outside payload throws.
            if (id == null) {
                vm.postError("computeChannels: id is null for channel offer " + offer)
            } else {
                vm.viewModelScope.launch(
                    vm.defaultDispatcher,
                    block = { vm.computeChannels(offer, id) }
                )
            }
            Unit
        }
        3 -> {
            val viewModel = receiver as LanguageSettingsViewModel
            // pendingSelection must be set before onLanguageSelected runs, which is why the subtitle and
            // audio cases share that order.
            viewModel.pendingSelection = payload as SubtitleLanguage
            viewModel.onLanguageSelected(index)
            true
        }
        4 -> {
            val viewModel = receiver as LanguageSettingsViewModel
            viewModel.pendingSelection = payload as AudioLanguage
            viewModel.onLanguageSelected(index)
            true
        }
        5 -> {
            // The element at index is passed to the receiver function; an index out of range
            // throws.
            val element = (payload as List<*>)[index]
            (receiver as Function1<Any?, Unit>).invoke(element)
            Unit
        }
        6 -> {
            val flow = (receiver as ServerUrlSettingsViewModel).mutableUiState
            val selected = (flow.value as ServerUrlSettingsUiState).selectedIndex
            if (selected == null || index != selected) {
                val payloadUrl = payload as ApiUrlType
                // This uses the same compare-and-set loop as kind 1, here updating the selected
                // index and the server URL in one copy, so no published state holds one without
                // the other.
                while (true) {
                    val snapshot = flow.value
                    val state = snapshot as ServerUrlSettingsUiState
                    if (flow.compareAndSet(snapshot, state.copy(selectedIndex = index, serverUrl = payloadUrl.url))) break
                }
            }
            true
        }
        // Builds index entries. Entry i joins the receiver, a dot and the i-th element name of payload. An
        // index of 0 gives an empty array.
        7 -> Array(index) { i ->
            buildSerialDescriptor(
                (receiver as String) + "." + (payload as SerialDescriptor).getElementName(i),
                StructureKind.OBJECT,
                *emptyArray<SerialDescriptor>()
            )
        }
        8 -> {
            // The button action runs first, and its result goes to the payload function together
            // with the index.
            val actionResult = (receiver as ButtonSpecs).action.invoke()
            (payload as Function2<Int, Any?, Unit>).invoke(Integer.valueOf(index), actionResult)
            Unit
        }
        else -> {
            val actionResult = (receiver as ButtonSpecs).action.invoke()
            val view = payload as ComposeButtonColumnView
            // The listener, if set, gets the action result before focusNextIfLoading is called
            // with the index.
            view.onActionResultListener?.invoke(actionResult)
            view.focusNextIfLoading(index)
            Unit
        }
    }
}
