/*
 * Passes three flows, collected in the given scope, to the track selection updater: the
 * controller's selected tracks, its quality constraint, and the network quality with repeats
 * dropped. Each quality value from either source raises a shared version before it is passed on.
 */
package app.player7

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import media.IPlayerNetworkType
import media.MediaTrack

class PlayerQualityController(
    scope: CoroutineScope,
    private val qualityFlow: Flow<IPlayerNetworkType>,
    private val constraintFlow: ParentalControl,
    private val trackSelectionParametersUpdater: ParentalControl,
) {
    /**
     * This counts quality updates from both sources, so the first update passes 1 and later ones
     * pass 2, 3 and so on.
     */
    private var version = 0

    private val onTrackChange = { tracks: List<MediaTrack> ->
        trackSelectionParametersUpdater.onTracksChanged(tracks)
    }

    private val onQualityChange = { quality: IPlayerNetworkType? ->
        version += 1
        trackSelectionParametersUpdater.updateQuality(quality, version)
    }

    /**
     * constraintFlow must be a PlayerController, or the cast throws inside the launched coroutine.
     */
    init {
        scope.launch {
            (constraintFlow as PlayerController).tracks
                .map { tracks -> tracks.filter(MediaTrack::isSelected) }
                .collect { onTrackChange(it) }
        }
        scope.launch {
            (constraintFlow as PlayerController).state.qualityConstraint.collect { onQualityChange(it) }
        }
        scope.launch {
            // Only this flow drops repeats; a repeated constraint value still raises the version.
            qualityFlow.distinctUntilChanged().collect { onQualityChange(it) }
        }
    }
}
