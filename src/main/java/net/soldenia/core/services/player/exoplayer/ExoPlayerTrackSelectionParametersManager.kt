/*
 * Keeps an ExoPlayer's track selection parameters in step with a stream-quality choice, the
 * display size and the DRM state of the current tracks. On construction it applies the quality
 * constraint (preferred video MIME type and max bitrate) to the player and records the display's
 * physical and mode sizes, which updateMaxVideoSize later uses to cap video size. For Widevine
 * playback, updateAcceptedTrackIdsForDrm asks the DRM info provider about the current tracks and
 * builds a video override from the selected tracks whose key state allows them, retrying with
 * looser capability rules when none pass. Every change is written through
 * updateTrackSelectionParameters; the parameters themselves live on the player.
 */
package net.soldenia.core.services.player.exoplayer

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.Display
import androidx.media3.common.C
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import activity.currentActivity
import kotlin.math.max
import net.soldenia.core.services.drm.DrmHelper
import net.soldenia.core.services.drm.WidevineDrmHelper
import net.soldenia.core.services.hdmi.HdmiListenerService
import net.soldenia.androidtv.OqeeApplication
import app.auth.login.StreamQualityOption
import screen.getPhysicalSizeAndMode
import stream.StreamQuality

/**
 * When hdmiListenerService is not passed, the default reads it from the application context, which
 * must be an OqeeApplication or construction throws ClassCastException.
 */
internal class ExoPlayerTrackSelectionParametersManager(
    streamQualityConstraint: StreamQualityOption,
    context: Context,
    private val player: ExoPlayer,
    private val tracksDrmInfoProvider: ExoPlayerTracksDrmInfoProvider,
    private val drmHelper: () -> DrmHelper?,
    private val logInfo: (String, String) -> Unit,
    private val logWarning: (String, String) -> Unit,
    hdmiListenerService: HdmiListenerService = (context.applicationContext as OqeeApplication).hdmiListenerService,
) : ExoPlayerTrackSelectionParametersUpdater {
    companion object {
        private const val TAG = "ExoPlayerTrackSelectionParametersManager"
        /**
         * Height limit in pixels for the EXCEEDS_CAPABILITIES_720P pass: a track beyond device
         * capabilities is still skipped when its format height is above this.
         */
        const val VIDEO_RESOLUTION_MAX_720P = 720
    }

    /**
     * Tracks accepted during track selection.
     * @property HANDLED track is not exceeding TV capabilities
     * @property EXCEEDS_CAPABILITIES_720P track is exceeding TV capabilities but resolution is
     * lower or equal than 720p
     * @property EXCEEDS_CAPABILITIES_ANY track is exceeding TV capabilities
     */
    enum class AcceptedTracks {
        HANDLED,
        EXCEEDS_CAPABILITIES_720P,
        EXCEEDS_CAPABILITIES_ANY,
    }

    /**
     * Parameters after the initial quality constraint, also written to the player during init.
     */
    private val defaultTrackSelectionParameters: TrackSelectionParameters
    /**
     * Display size with the larger side as width, or Int.MAX_VALUE when no display could be found.
     */
    private val physicalWidth: Int
    private val physicalHeight: Int
    /**
     * Display mode size in the same orientation as the physical size: 0 when the display has no
     * mode, Int.MAX_VALUE when there is no display.
     */
    private val modeWidth: Int
    private val modeHeight: Int

    init {
        // The constraint is applied and pushed to the player first, so playback starts with the
        // preferred MIME type and bitrate cap.
        defaultTrackSelectionParameters = player.trackSelectionParameters
            .applyStreamQualityConstraint(streamQualityConstraint)
            .also {
                player.trackSelectionParameters = it
            }

        // On API 30+ context.display throws UnsupportedOperationException for a context with no
        // display, treated here as no display; older versions use the current activity's default
        // display, or null without an activity.
        @Suppress("DEPRECATION")
        val display = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try { context.display } catch (e: UnsupportedOperationException) { null }
        } else {
            context.currentActivity?.windowManager?.defaultDisplay
        }

        // Retrieve physical screen resolution, if needed.
        var physicalWidth = Int.MAX_VALUE
        var physicalHeight = Int.MAX_VALUE
        var modeWidth = Int.MAX_VALUE
        var modeHeight = Int.MAX_VALUE
        if (display != null) {
            val sizeAndMode = getPhysicalSizeAndMode(context, display)
            val mode = sizeAndMode.second
            sizeAndMode.third.apply {
                // Sizes are stored landscape: a portrait 1080x1920 screen is stored as 1920x1080,
                // and the mode sizes are swapped the same way.
                if (x > y) {
                    physicalWidth = x
                    physicalHeight = y
                    // A missing mode gives 0, so no requested width is below it and
                    // updateMaxVideoSize always falls back to the physical size.
                    modeWidth = mode?.physicalWidth ?: 0
                    modeHeight = mode?.physicalHeight ?: 0
                } else {
                    physicalWidth = y
                    physicalHeight = x
                    modeWidth = mode?.physicalHeight ?: 0
                    modeHeight = mode?.physicalWidth ?: 0
                }
            }
        }
        this.physicalWidth = physicalWidth
        this.physicalHeight = physicalHeight
        this.modeWidth = modeWidth
        this.modeHeight = modeHeight
    }

    /**
     * Starts from the player's current parameters rather than the defaults, so overrides and size
     * limits set earlier survive a quality change.
     */
    override fun updateStreamQualityConstraint(streamQualityConstraint: StreamQualityOption) =
        updateTrackSelectionParameters(
            currentTrackSelectionParameters.applyStreamQualityConstraint(
                streamQualityConstraint
            )
        )

    /**
     * Removes the max width and height limit; returns without logging or writing when both are
     * already Int.MAX_VALUE.
     */
    override fun clearMaxVideoSizeConstraint() {
        val currentTrackSelectionParameters = currentTrackSelectionParameters
        val currentMaxVideoWidth = currentTrackSelectionParameters.maxVideoWidth
        val currentMaxVideoHeight = currentTrackSelectionParameters.maxVideoHeight
        if (currentMaxVideoWidth == Int.MAX_VALUE && currentMaxVideoHeight == Int.MAX_VALUE) {
            return
        }
        logInfo(
            TAG,
            "clearMaxVideoSizeConstraint, was constrained to ${currentTrackSelectionParameters.maxVideoWidth}x${currentMaxVideoHeight}"
        )
        updateTrackSelectionParameters(
            currentTrackSelectionParameters
                .buildUpon()
                .setMaxVideoSize(Int.MAX_VALUE, Int.MAX_VALUE).build()
        )
    }

    /**
     * Throws ClassCastException unless the option is a StreamQuality; only the MIME type and max
     * bitrate change, all other settings are copied through buildUpon.
     */
    private fun TrackSelectionParameters.applyStreamQualityConstraint(streamQualityConstraint: StreamQualityOption): TrackSelectionParameters {
        val streamQuality = (streamQualityConstraint as StreamQuality).streamQuality
        val mutableTrackSelectionParameters = buildUpon()
        mutableTrackSelectionParameters.setPreferredVideoMimeType(streamQuality.preferredVideoMimeType.mimeType())
        mutableTrackSelectionParameters.setMaxVideoBitrate(streamQuality.maxBitrate)
        return mutableTrackSelectionParameters.build()
    }

    /**
     * Read from the player on every access, so it reflects the last value written by any code.
     */
    public val currentTrackSelectionParameters: TrackSelectionParameters
        get() = player.trackSelectionParameters

    /**
     * Does nothing without a Widevine helper. Otherwise it passes the audio groups and the first
     * video group to the DRM info provider, and uses its summary to set a video override or clear
     * video overrides, then writes everything in one update.
     */
    override fun updateAcceptedTrackIdsForDrm() {
        val drmHelper = drmHelper()
        if (drmHelper == null || drmHelper !is WidevineDrmHelper) {
            // no DRM, no need to update accepted track ids.
            return
        }
        val trackSelectionParametersBuilder =
            currentTrackSelectionParameters!!.buildUpon()

        // Audio: track id 1
        val currentTrackGroups = player.currentTracks.groups
        val audio = currentTrackGroups.filter { it.type == C.TRACK_TYPE_AUDIO }
        val videoTrack = currentTrackGroups.find { it.type == C.TRACK_TYPE_VIDEO }

        val drmInfo = tracksDrmInfoProvider.updateTracks(
            audio,
            videoTrack
        )

        // Video track id 2
        if (drmInfo.videoTracksProtected && drmInfo.someVideoKeyIdsAreLoaded) {
            applyTrackSelectionForDrm(
                C.TRACK_TYPE_VIDEO,
                videoTrack,
                AcceptedTracks.HANDLED,
                trackSelectionParametersBuilder
            )
        } else {
            trackSelectionParametersBuilder.clearOverridesOfType(C.TRACK_TYPE_VIDEO)
        }

        // A single write at the end, so the override change reaches the player at once and only if
        // it differs.
        updateTrackSelectionParameters(trackSelectionParametersBuilder.build())
    }

    /**
     * Why a track was left out; only EXCEEDS_CAPABILITIES decides whether a relaxed retry runs.
     */
    enum class SkippedTrackReason {
        NOT_SELECTED,
        EXCEEDS_CAPABILITIES,
        NOT_SUPPORTED,
        DRM,
    }

    /**
     * Runs the HANDLED pass on each group in turn; since each pass sets the override for the whole
     * type, with several groups the last group's result is what remains.
     */
    private fun applyTrackSelectionForDrm(
        tracksType: Int,
        tracksGroups: List<Tracks.Group>,
        trackSelectionParametersBuilder: TrackSelectionParameters.Builder,
    ) {
        for (tracksGroup in tracksGroups) {
            applyTrackSelectionForDrm(
                tracksType,
                tracksGroup,
                AcceptedTracks.HANDLED,
                trackSelectionParametersBuilder
            )
        }
    }

    /**
     * Builds an override listing the tracks of one group that are currently selected, supported
     * under the given capability rule and either clear or carrying acceptable key ids. A null
     * group clears overrides of that type instead. For video, an empty result triggers a retry
     * with a looser rule or falls back to index 0.
     */
    fun applyTrackSelectionForDrm(
        tracksType: Int,
        tracksGroup: Tracks.Group?,
        acceptedTracks: AcceptedTracks,
        trackSelectionParametersBuilder: TrackSelectionParameters.Builder,
    ) {
        if (tracksGroup == null) {
            trackSelectionParametersBuilder.clearOverridesOfType(tracksType)
            return
        }

        val acceptedTrackIndices = mutableListOf<Int>()
        val skippedTrackReasons = mutableListOf<SkippedTrackReason>()

        val tracksSize = tracksGroup.length
        for (i in 0 until tracksGroup.length) {
            if (acceptedTrackIndices.contains(i)) continue

            val format = tracksGroup.getTrackFormat(i)
            val formatDrmInfo: ExoPlayerTracksDrmInfoProvider.FormatDrmInfo? =
                tracksDrmInfoProvider.getFormatDrmInfo(format)

            //// conditions for skipping the track
            if (!tracksGroup.isTrackSelected(i)) {
                skippedTrackReasons.add(
                    SkippedTrackReason.NOT_SELECTED
                )
                logInfo(
                    TAG,
                    "[ ] Skipping track index $i with $format because track is not selected"
                )
                continue
            }
            when (tracksGroup.getTrackSupport(i)) {
                C.FORMAT_EXCEEDS_CAPABILITIES -> {
                    when (acceptedTracks) {
                        AcceptedTracks.HANDLED -> {
                            skippedTrackReasons.add(
                                SkippedTrackReason.EXCEEDS_CAPABILITIES
                            )
                            logInfo(
                                TAG,
                                "[ ] Skipping track index $i with $format because track exceeds capabilities"
                            )
                            continue
                        }

                        AcceptedTracks.EXCEEDS_CAPABILITIES_720P -> {
                            // Example: a 1080-high track beyond capabilities is skipped, a
                            // 720-high one is accepted with a warning and goes on to the DRM
                            // check.
                            if (format.height > VIDEO_RESOLUTION_MAX_720P) {
                                skippedTrackReasons.add(
                                    SkippedTrackReason.EXCEEDS_CAPABILITIES
                                )
                                logInfo(
                                    TAG,
                                    "[ ] Skipping track index $i with $format because track exceeds capabilities and its resolution is higher than 720p"
                                )
                                continue
                            }
                            logWarning(
                                TAG,
                                "Track index $i with $format exceeds capabilities"
                            )
                        }

                        AcceptedTracks.EXCEEDS_CAPABILITIES_ANY -> {
                            logWarning(
                                TAG,
                                "Track index $i with $format exceeds capabilities"
                            )
                        }
                    }
                }

                // Fully supported tracks go straight to the DRM check.
                C.FORMAT_HANDLED -> {
                    // ok
                }

                else -> {
                    // Any other support level is skipped.
                    skippedTrackReasons.add(SkippedTrackReason.NOT_SUPPORTED)
                    logInfo(
                        TAG,
                        "[ ] Skipping track index $i with $format because track is not supported (${tracksGroup.getTrackSupport(i)})"
                    )
                    continue
                }
            }
            // A format the provider has no info for is neither accepted nor given a skip reason,
            // so it cannot trigger the relaxed retry.
            if (formatDrmInfo == null) {
                logWarning(
                    TAG,
                    "Format not handled ${format}"
                )
            } else {
                // if encrypted, check keyIds
                if (formatDrmInfo.isProtected) {
                    // A protected track is accepted as soon as one protection entry has NotLoaded
                    // or Accepted keys; Discarded entries only log, and entries after an
                    // acceptance are passed over.
                    for (drmInfo in formatDrmInfo.drmProtectionInfoList) {
                        if (acceptedTrackIndices.contains(i)) continue
                        when (drmInfo.keyIdsState) {
                            ExoPlayerTracksDrmInfoProvider.DrmProtectionInfo.KeyIdsState.NotLoaded -> {
                                // DRM keys are not yet available
                                logInfo(
                                    TAG,
                                    "[X] Accepted protected track index $i with $format and system id ${drmInfo.drmSystemUuid} because keys are not loaded"
                                )
                                // Accepting before keys are known lets playback start; the track
                                // is checked again on a later call.
                                acceptedTrackIndices.add(i)
                            }

                            ExoPlayerTracksDrmInfoProvider.DrmProtectionInfo.KeyIdsState.Accepted -> {
                                logInfo(
                                    TAG,
                                    "[X] Accepted protected track index $i with $format and system id ${drmInfo.drmSystemUuid}"
                                )
                                acceptedTrackIndices.add(i)
                            }

                            is ExoPlayerTracksDrmInfoProvider.DrmProtectionInfo.KeyIdsState.Discarded -> {
                                logInfo(
                                    TAG,
                                    "[ ] Discarded protected track index $i with $format and system id ${drmInfo.drmSystemUuid} because of key ids ${drmInfo.keyIdsState.faultyKeyIds}"
                                )
                            }
                        }
                    }

                    // Counted as a DRM skip only when no protection entry accepted the track.
                    if (!acceptedTrackIndices.contains(i)) {
                        skippedTrackReasons.add(
                            SkippedTrackReason.DRM
                        )
                    }
                } else {
                    // track not encrypted, accept it
                    logInfo(
                        TAG,
                        "[X] Accepted clear track index $i with $format"
                    )
                    acceptedTrackIndices.add(i)
                }
            }
        }

        // Fallback for video only. Example: three tracks, all beyond capabilities, first pass
        // HANDLED; the retry runs with the 720p rule, and if that still accepts nothing it is no
        // longer HANDLED, so no further retry runs and index 0 is forced.
        if (tracksType == C.TRACK_TYPE_VIDEO) {
            if (acceptedTrackIndices.isEmpty()) {
                // retry with relaxed capability checks when some tracks were skipped for
                // exceeding capabilities
                if (acceptedTracks == AcceptedTracks.HANDLED &&
                    skippedTrackReasons.isNotEmpty() &&
                    skippedTrackReasons.any { it == SkippedTrackReason.EXCEEDS_CAPABILITIES }
                ) {
                    // A group with one track retries with no resolution limit, since that track is
                    // the only choice.
                    if (tracksSize != 1) {
                        applyTrackSelectionForDrm(
                            tracksType,
                            tracksGroup,
                            AcceptedTracks.EXCEEDS_CAPABILITIES_720P,
                            trackSelectionParametersBuilder
                        )
                    } else {
                        applyTrackSelectionForDrm(
                            tracksType,
                            tracksGroup,
                            AcceptedTracks.EXCEEDS_CAPABILITIES_ANY,
                            trackSelectionParametersBuilder
                        )
                    }
                    // The retry sets the override itself, so this pass must not set it again.
                    return
                }
                // Forcing index 0 keeps the override from being empty whenever the group has
                // tracks; a group of length 0 stays empty.
                if (tracksSize >= 1) {
                    logWarning(
                        TAG,
                        "[X] Accepted track index 0 with ${tracksGroup.getTrackFormat(0)} because no tracks were accepted"
                    )
                    acceptedTrackIndices.add(0)
                }
            }
        }

        // Replaces any existing override for this type and restricts the group to the accepted
        // indices.
        trackSelectionParametersBuilder.setOverrideForType(
            TrackSelectionOverride(
                tracksGroup.mediaTrackGroup,
                acceptedTrackIndices
            )
        )
    }

    /**
     * Caps video to the requested size while it is below the display mode size, otherwise to the
     * larger of physical and mode size. Example: physical 1920x1080, mode 3840x2160: a request of
     * 1280x720 is used as is, 3840x2160 gives 3840x2160. A video group that is not adaptive or has
     * at most one track clears the cap instead.
     */
    override fun updateMaxVideoSize(width: Int, height: Int) {
        val currentTrackSelectionParameters = currentTrackSelectionParameters
        val currentMaxVideoWidth = currentTrackSelectionParameters.maxVideoWidth
        val currentMaxVideoHeight = currentTrackSelectionParameters.maxVideoHeight

        val newMaxWidth = if (width < modeWidth) {
            width
        } else {
            max(physicalWidth, modeWidth)
        }
        val newMaxHeight = if (height < modeHeight) {
            height
        } else {
            max(physicalHeight, modeHeight)
        }

        // if adaptive selection is not supported or there is only one video track,
        // drop the max video size constraint.
        val trackSelectionOverride =
            player.currentTracks.groups.find { it.type == C.TRACK_TYPE_VIDEO }
        // Without any video group the cap is still applied.
        if (trackSelectionOverride != null) {
            if (!trackSelectionOverride.isAdaptiveSupported ||
                trackSelectionOverride.length <= 1
            ) {
                clearMaxVideoSizeConstraint()
                return
            }
        }

        // Unchanged caps skip the write.
        if (currentMaxVideoWidth == newMaxWidth && currentMaxVideoHeight == newMaxHeight) {
            return
        }
        updateTrackSelectionParameters(
            currentTrackSelectionParameters
                .buildUpon()
                .clearVideoSizeConstraints()
                .setMaxVideoSize(newMaxWidth, newMaxHeight)
                .build()
        )
    }

    /**
     * Every change made by this class ends here, and the player is written only when the new value
     * differs.
     */
    override fun updateTrackSelectionParameters(
        parameters: TrackSelectionParameters,
    ) {
        if (player.trackSelectionParameters != parameters) {
            player.trackSelectionParameters = parameters
        }
    }
}
