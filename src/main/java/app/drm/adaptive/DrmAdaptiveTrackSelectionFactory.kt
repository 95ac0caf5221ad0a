/*
 * Supplies DrmAdaptiveTrackSelection to the player's track selector and hands every selection it
 * creates the same widevineCheck and drmSettings instances.
 */
package app.drm.adaptive

import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.upstream.BandwidthMeter
import drm.LicenseSource
import net.soldenia.core.services.player.exoplayer.ExoPlayerTracksDrmInfoProvider as StateTuple
import com.google.common.collect.ImmutableList

class DrmAdaptiveTrackSelectionFactory(
    private val widevineCheck: StateTuple,
    private val drmSettings: LicenseSource
) : AdaptiveTrackSelection.Factory() {

    /**
     * The reason argument is dropped, so each selection is built with type 0 and the fixed tuning
     * from DrmAdaptiveTrackSelection rather than this factory's defaults.
     */
    override fun createAdaptiveTrackSelection(
        group: TrackGroup,
        tracks: IntArray,
        reason: Int,
        bandwidthMeter: BandwidthMeter,
        adaptationCheckpoints: ImmutableList<AdaptiveTrackSelection.AdaptationCheckpoint>
    ): AdaptiveTrackSelection = DrmAdaptiveTrackSelection(
        group, tracks, bandwidthMeter, adaptationCheckpoints, widevineCheck, drmSettings
    )
}
