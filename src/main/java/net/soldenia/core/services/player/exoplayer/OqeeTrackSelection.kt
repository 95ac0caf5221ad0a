/*
 * Restricts Media3's adaptive bitrate choice using DRM key state. The nested factory builds one
 * selection per adaptive track group and hands each the same DRM info provider and L3 flag lambda.
 * When the base class looks for a track to play, it asks canSelectFormat about each candidate, and
 * the override refuses some protected formats before the usual bitrate test runs. The L3 lambda is
 * read on every check, so a change to it applies at the next reselection.
 */
package net.soldenia.core.services.player.exoplayer

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.Clock
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.upstream.BandwidthMeter
import com.google.common.collect.ImmutableList
import net.soldenia.core.services.drm.DrmHelper

/**
 * Adaptive selection that never picks a protected format whose DRM keys were discarded by the
 * license, nor, while Widevine L3 is enforced, a Widevine format whose keys are not loaded.
 */
internal class OqeeTrackSelection(
    group: TrackGroup,
    tracks: IntArray,
    type: Int,
    bandwidthMeter: BandwidthMeter,
    adaptationCheckpoints: List<AdaptiveTrackSelection.AdaptationCheckpoint>,
    private val tracksDrmInfoProvider: ExoPlayerTracksDrmInfoProvider,
    private val isWidevineL3Enforced: () -> Boolean
) : AdaptiveTrackSelection(
    group, tracks, type, bandwidthMeter,
    AdaptiveTrackSelection.DEFAULT_MIN_DURATION_FOR_QUALITY_INCREASE_MS.toLong(),
    AdaptiveTrackSelection.DEFAULT_MAX_DURATION_FOR_QUALITY_DECREASE_MS.toLong(),
    AdaptiveTrackSelection.DEFAULT_MIN_DURATION_TO_RETAIN_AFTER_DISCARD_MS.toLong(),
    AdaptiveTrackSelection.DEFAULT_MAX_WIDTH_TO_DISCARD,
    AdaptiveTrackSelection.DEFAULT_MAX_HEIGHT_TO_DISCARD,
    AdaptiveTrackSelection.DEFAULT_BANDWIDTH_FRACTION,
    AdaptiveTrackSelection.DEFAULT_BUFFERED_FRACTION_TO_LIVE_EDGE_FOR_QUALITY_INCREASE,
    adaptationCheckpoints,
    Clock.DEFAULT
) {

    override fun canSelectFormat(format: Format, trackBitrate: Int, effectiveBitrate: Long): Boolean {
        // A format with no DRM info is treated as clear and goes straight to the base class's
        // bitrate test.
        val drmInfo = tracksDrmInfoProvider.getFormatDrmInfo(format)
        if (drmInfo != null && drmInfo.isProtected) {
            // One discarded key system is enough to refuse the format; an empty protection list
            // refuses nothing here.
            val discarded = drmInfo.drmProtectionInfoList.any {
                it.keyIdsState is ExoPlayerTracksDrmInfoProvider.DrmProtectionInfo.KeyIdsState.Discarded
            }
            if (discarded) return false
            // Only Widevine keys count: while L3 is enforced, a protected format passes only once
            // its Widevine keys are loaded, even if other key systems are ready.
            if (isWidevineL3Enforced() && !tracksDrmInfoProvider.keysAreLoaded(format, C.WIDEVINE_UUID)) return false
        }
        // Formats that pass the DRM checks still face the base class's bitrate test.
        return super.canSelectFormat(format, trackBitrate, effectiveBitrate)
    }

    /**
     * @param drmHelper the DRM helper of the current stream, handed in with the other DRM state.
     */
    class Factory(
        private val tracksDrmInfoProvider: ExoPlayerTracksDrmInfoProvider,
        private val isWidevineL3Enforced: () -> Boolean,
        @Suppress("unused") private val drmHelper: () -> DrmHelper?
    ) : AdaptiveTrackSelection.Factory() {

        /**
         * Called by the base factory for each adaptive group; all selections share this factory's
         * provider and lambda.
         */
        override fun createAdaptiveTrackSelection(
            group: TrackGroup,
            tracks: IntArray,
            type: Int,
            bandwidthMeter: BandwidthMeter,
            adaptationCheckpoints: ImmutableList<AdaptiveTrackSelection.AdaptationCheckpoint>
        ): AdaptiveTrackSelection = OqeeTrackSelection(
            group, tracks, type, bandwidthMeter, adaptationCheckpoints, tracksDrmInfoProvider, isWidevineL3Enforced
        )
    }
}
