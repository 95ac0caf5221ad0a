/*
 * Operations callers use to change an ExoPlayer's track selection: stream quality, max video size,
 * DRM-based video track filtering, and a direct write of parameters.
 */
package net.soldenia.core.services.player.exoplayer

import androidx.media3.common.TrackSelectionParameters
import app.auth.login.StreamQualityOption

interface ExoPlayerTrackSelectionParametersUpdater {
    public fun updateStreamQualityConstraint(streamQualityConstraint: StreamQualityOption)
    public fun clearMaxVideoSizeConstraint()
    public fun updateMaxVideoSize(width: Int, height: Int)

    /**
     * Implement track selection logic for drm tracks.
     */
    public fun updateAcceptedTrackIdsForDrm()

    public fun updateTrackSelectionParameters(parameters: TrackSelectionParameters)
}
