/*
 * Wraps a PlayerSource2, delegating its members to source and running coroutines in the given
 * scope. Each PlayerListener callback is forwarded to the current player's listener and does
 * nothing when either is null. state holds the track lists by type, built by CombinedFlow from
 * filtered controller events merged with anything sent into events. Sharing stops five seconds
 * after the last subscriber leaves, while the cached value never expires.
 */
package app.player7

import app.player.abr.PlayerListener
import app.player3.CombinedFlow
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import media.MediaKind
import media.LivePlayerController
import media.PlayerEvent
import media.TrackType

class PlayerSession(
    val source: PlayerSource2,
    val scope: CoroutineScope,
) : PlayerListener, PlayerSource2 by source, CoroutineScope {

    /**
     * Default rendezvous channel, so a send suspends until state's upstream receives the element.
     */
    val events = Channel<ControllerEvent>()

    override val player: LivePlayerController?
        get() = source.player

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onEvent(event: PlayerEvent) {
        player?.playerListener?.onEvent(event)
    }

    override fun onProgress(position: Int, availableOffset: Int, isPlaying: Boolean) {
        player?.playerListener?.onProgress(position, availableOffset, isPlaying)
    }

    override fun onRelease() {
        player?.playerListener?.onRelease()
    }

    override fun onQualityChanged(mediaType: MediaKind, isAuto: Boolean) {
        player?.playerListener?.onQualityChanged(mediaType, isAuto)
    }

    /**
     * Controller events pass through the nested transformers outside in: unwrap PlayerData2, keep
     * only PlayerReady, then emit ReadySignal.
     */
    val state: StateFlow<Map<TrackType, List<*>>> =
        CombinedFlow<Map<TrackType, List<*>>>(
            13,
            merge(
                flow<Any?> { source.controllerEvents.collect(FlowTransformer(FlowTransformer(FlowTransformer(this, 2), 0), 1)) },
                events.consumeAsFlow(),
            ),
            this,
        )
            .stateIn(
                this,
                SharingStarted.WhileSubscribed(5.toDuration(DurationUnit.SECONDS), Duration.INFINITE),
                player?.let {
                    // Read once at construction: with a player, its current tracks seed the flow,
                    // otherwise an empty map does.
                    mapOf(
                        TrackType.AUDIO to it.getAudioTracks(),
                        TrackType.VIDEO to it.getVideoTracks(),
                        TrackType.SUBTITLES to it.getSubtitleTracks(),
                    )
                }
                    ?: emptyMap(),
            )
}
