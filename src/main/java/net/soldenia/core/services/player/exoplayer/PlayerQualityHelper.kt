/*
 * Keeps the player's track selection in step with network and video-size changes by passing every
 * request on to an ExoPlayerTrackSelectionParametersManager. When onNetworkChanged fires, it asks
 * the QualityProvider for that network's quality on the Main dispatcher and passes it on as a
 * stream quality constraint. updateVideoSizeConstraint reads the manager's current parameters and
 * writes a new maximum size only when none is set or when sizeChanged accepts the new size.
 * allowResolutionDownSizing decides whether smaller sizes count. onTracksChanged re-applies the
 * current maximum size and then refreshes the DRM accepted track ids.
 */
package net.soldenia.core.services.player.exoplayer

import stream.StreamQuality
import app.auth.login.StreamQualityOption
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.soldenia.core.services.NetworkService
import net.soldenia.core.services.player.QualityProvider
import androidx.media3.common.TrackSelectionParameters

/**
 * Helper that update data source quality thanks to [QualityProvider].
 */
internal class PlayerQualityHelper(
    private val exoPlayerTrackSelectionParametersManager: ExoPlayerTrackSelectionParametersManager,
    private val qualityProvider: QualityProvider,
    private val allowResolutionDownSizing: Boolean,
    private val scope: CoroutineScope,
) : NetworkService.NetworkCallback, ExoPlayerTrackSelectionParametersUpdater {

    private companion object {
        const val TAG = "PlayerQualityHelper"
    }

    /**
     * A constraint counts as set only when both width and height differ from Int.MAX_VALUE, the
     * unbounded value, so a bound on just one side reads as unset.
     */
    private fun TrackSelectionParameters.isMaxVideoSizeConstraintSet(): Boolean {
        return maxVideoHeight != Int.MAX_VALUE && maxVideoWidth != Int.MAX_VALUE
    }

    private fun sizeChanged(
        previousMaxVideoSizeWidth: Int,
        previousMaxVideoSizeHeight: Int,
        newMaxVideoSizeWidth: Int,
        newMaxVideoSizeHeight: Int,
    ): Boolean {
        // Sizes are compared by pixel area, not side by side: 1280x720 to 1920x1080 counts in both
        // modes, 1920x1080 to 1280x720 counts only when down-sizing is allowed, and 1080x1920
        // against 1920x1080 never counts because the areas are equal.
        return if (allowResolutionDownSizing) {
            // compare sizes for any changes
            newMaxVideoSizeWidth * newMaxVideoSizeHeight !=
                    previousMaxVideoSizeWidth * previousMaxVideoSizeHeight
        } else {
            // only compare sizes for upgrades
            (newMaxVideoSizeWidth * newMaxVideoSizeHeight >
                    previousMaxVideoSizeWidth * previousMaxVideoSizeHeight)
        }
    }

    private fun updateStreamQuality(networkType: NetworkService.NetworkType) {
        Log.i(TAG, "Requested to update stream quality on network [${networkType.connectionType}] ")
        val selectedQuality = qualityProvider.getStreamQuality(networkType)
        Log.i(
            TAG,
            "User pref is: $selectedQuality with max bitrate: ${(selectedQuality as StreamQuality).streamQuality.maxBitrate} bps."
        )
        updateStreamQualityConstraint(selectedQuality)
    }

    override fun clearMaxVideoSizeConstraint() {
        exoPlayerTrackSelectionParametersManager.clearMaxVideoSizeConstraint()
    }

    override fun onAvailable() {
        super<NetworkService.NetworkCallback>.onAvailable()
    }

    override fun onLost() {
        super<NetworkService.NetworkCallback>.onLost()
    }

    /**
     * The quality lookup and the manager update run on the Main dispatcher within scope, and
     * isNativeIpv6 is not used.
     */
    override fun onNetworkChanged(networkType: NetworkService.NetworkType, isNativeIpv6: Boolean) {
        scope.launch(Dispatchers.Main) {
            updateStreamQuality(networkType)
        }
    }

    /**
     * Writes back the width and height already held in the current parameters, so no size changes
     * here, then updates the DRM accepted track ids.
     */
    fun onTracksChanged() {
        val trackSelectionParameters =
            exoPlayerTrackSelectionParametersManager.currentTrackSelectionParameters
        updateMaxVideoSize(
            trackSelectionParameters.maxVideoWidth,
            trackSelectionParameters.maxVideoHeight,
        )
        updateAcceptedTrackIdsForDrm()
    }

    override fun updateAcceptedTrackIdsForDrm() {
        exoPlayerTrackSelectionParametersManager.updateAcceptedTrackIdsForDrm()
    }

    fun updateDrmAcceptedTrackIds() {
        updateAcceptedTrackIdsForDrm()
    }

    override fun updateMaxVideoSize(width: Int, height: Int) {
        exoPlayerTrackSelectionParametersManager.updateMaxVideoSize(
            width,
            height,
        )
    }

    override fun updateStreamQualityConstraint(streamQualityConstraint: StreamQualityOption) {
        exoPlayerTrackSelectionParametersManager.updateStreamQualityConstraint(streamQualityConstraint)
    }

    override fun updateTrackSelectionParameters(parameters: TrackSelectionParameters) {
        exoPlayerTrackSelectionParametersManager.updateTrackSelectionParameters(
            parameters
        )
    }

    fun updateVideoSizeConstraint(width: Int, height: Int) {
        val trackSelectionParameters =
            exoPlayerTrackSelectionParametersManager.currentTrackSelectionParameters
        val previousMaxVideoSizeWidth = trackSelectionParameters.maxVideoWidth
        val previousMaxVideoSizeHeight = trackSelectionParameters.maxVideoHeight

        // An unset constraint is always replaced; otherwise the new size is applied only when
        // sizeChanged accepts it, so with down-sizing off a 1920x1080 limit stays when 1280x720 is
        // requested.
        if (!trackSelectionParameters.isMaxVideoSizeConstraintSet() ||
            sizeChanged(
                previousMaxVideoSizeWidth,
                previousMaxVideoSizeHeight,
                width,
                height,
            )
        ) {
            Log.i(
                TAG,
                "updateVideoSizeConstraint: " +
                    "${width}x$height " +
                    "(previous ${previousMaxVideoSizeWidth}x$previousMaxVideoSizeHeight)"
            )
            updateMaxVideoSize(width, height)
        }
    }
}
