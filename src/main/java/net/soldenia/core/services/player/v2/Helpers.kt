package net.soldenia.core.services.player.v2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.scan
import media.CellularNetworkType
import media.EthernetPlayerNetworkType
import media.FirstFrameEvent
import media.FirstFrameType
import media.IPlayerNetworkType
import media.PlaybackState
import media.UnknownNetworkType
import media.WifiPlayerNetworkType
import net.soldenia.core.repository.model.Feature
import net.soldenia.core.services.NetworkService
import net.soldenia.core.services.SharedPrefService
import app.player7.ControllerEvent
import app.player7.PlayerEventWrapper
import app.player7.SourceChanged

/** Allow to be aware of first frame rendered with playerv2. */
fun firstFrameFlow(
    stateFlow: Flow<PlaybackState>,
    eventFlow: Flow<ControllerEvent>,
    onNewState: (FirstFrameState?, FirstFrameState) -> Unit = { _, _ -> },
): Flow<Boolean> = combine(stateFlow, eventFlow.filter { (it is SourceChanged) || (it is PlayerEventWrapper && (it.event as? FirstFrameEvent)?.type == FirstFrameType.LOADED) }) { state, event ->
    FirstFrameState(state, event)
}.scan(null) { oldValue: FirstFrameState?, newValue: FirstFrameState ->
    val sourceChanged = newValue.event is SourceChanged
    val isPaused = when {
        // need to reset it if source has changed
        sourceChanged -> false
        // paused if Paused, or buffering while it was already paused
        newValue.state == PlaybackState.PAUSED ||
                (newValue.state == PlaybackState.BUFFERING && oldValue?.isPaused == true) -> true
        else -> false
    }
    // The combined event is the latest one seen, so it repeats on every state change. The oldValue
    // check makes a single first-frame event count once, and leaving an active state clears the
    // flag.
    val hasFirstFrame = if (newValue.state.isActive() && newValue.event !is SourceChanged) {
        // first frame on a PlayerEventWrapper if not already got, otherwise keep the previous value
        when {
            newValue.event is PlayerEventWrapper && oldValue?.hasFirstFrame != true -> true
            oldValue != null -> oldValue.hasFirstFrame
            else -> false
        }
    } else false
    val value = newValue.copy(hasFirstFrame = hasFirstFrame, isPaused = isPaused)
    // This gets the computed value, the same one that is passed downstream.
    onNewState(oldValue, value)
    value
}.mapNotNull { it?.hasFirstFrame }.distinctUntilChanged()

/** The default state callback of [firstFrameFlow]: it ignores both states. */
@Suppress("UNUSED_PARAMETER")
fun noOpStateChange(oldValue: FirstFrameState?, newValue: FirstFrameState) = Unit

/**
 * PAUSED counts as active, so pausing keeps a first frame already seen.
 */
fun PlaybackState.isActive(): Boolean =
    this == PlaybackState.BUFFERING || this == PlaybackState.PLAYING || this == PlaybackState.PAUSED

fun isPlayerV2Enabled(sharedPrefService: SharedPrefService = SharedPrefService): Boolean =
    sharedPrefService.hasFeature(Feature.PLAYER_V2)

/**
 * This when is exhaustive with no else, so a new NetworkType value will not compile until it is
 * mapped here.
 */
fun NetworkService.NetworkType.toPlayerNetworkType(): IPlayerNetworkType =
    when (this) {
        NetworkService.NetworkType.ETHERNET -> EthernetPlayerNetworkType
        NetworkService.NetworkType.WIFI -> WifiPlayerNetworkType
        NetworkService.NetworkType.CELLULAR -> CellularNetworkType
        NetworkService.NetworkType.UNKNOWN -> UnknownNetworkType
    }
