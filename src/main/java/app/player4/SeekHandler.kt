package app.player4

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.soldenia.core.services.player.ads.Scte35Marker
import net.soldenia.core.services.player.v2.ads.AntiAdSkippingHandler

/**
 * The timeshifting-rights handler that the app component provides to the player controllers:
 * it holds the anti-ad-skipping handler that decides the seek rights, and exposes the ad breaks
 * of on-demand content for the timeline.
 */
class SeekHandler(@JvmField val handler: AntiAdSkippingHandler) {

    /** Ad breaks of the current on-demand content; null while there are no markers. */
    val stateFlow: Flow<AntiAdSkippingAdBreaks?> = handler.vodMarkersFlow.map { markers ->
        markers?.let {
            AntiAdSkippingAdBreaks(
                it.debugInfo,
                it.markers.filterIsInstance<Scte35Marker.AdBreak>().map { adBreak -> adBreak.startTimeMs..adBreak.endTimeMs },
                it.canSeek,
            )
        }
    }
}

/** Ad breaks of a content, with the handler's debug text and whether they may be skipped. */
data class AntiAdSkippingAdBreaks(
    @JvmField val message: String?,
    @JvmField val adBreaks: List<LongRange>,
    @JvmField val skippable: Boolean,
)
