/*
 * Keeps the ExoPlayer's track selection parameters in line with the stream quality settings, the
 * rendering surface size and the DRM key state of the current tracks. Network and quality events
 * rebuild the parameters with a bitrate cap and a preferred video MIME type. Surface and size
 * events adjust the maximum video size, and the DRM path overrides the video group with the tracks
 * whose key state allows playback. Every write goes through setTrackParameters, which writes only
 * when the parameters differ and then refreshes the debug caption. trackParams casts the player's
 * parameters to DefaultTrackSelector.Parameters, so the player must hold parameters of that type.
 */
package app.drm.adaptive

import androidx.media3.common.Format
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.util.Size as SurfaceSize
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import app.codec.CodecType
import net.soldenia.core.services.player.exoplayer.ExoPlayerTracksDrmInfoProvider.DrmProtectionInfo.KeyIdsState.Accepted as KeysLoadedState
import net.soldenia.core.services.player.exoplayer.ExoPlayerTracksDrmInfoProvider.DrmProtectionInfo.KeyIdsState.NotLoaded as KeysNotLoadedState
import net.soldenia.core.services.player.exoplayer.ExoPlayerTracksDrmInfoProvider.DrmProtectionInfo.KeyIdsState.Discarded as MissingKeyIdsState
import net.soldenia.core.services.player.exoplayer.ExoPlayerTracksDrmInfoProvider.TrackFormatDrmKeyIds as TracksDrmInfo
import app.geometry.Size
import logging.Logger2 as Logger
import media.AvcCodec2
import media.DrmScheme
import media.HevcCodec2
import media.MediaKind
import net.soldenia.core.services.NetworkService.NetworkType
import media.UnknownStreamType
import app.player.abr.AbrStreamQuality
import app.player.abr.PlayerListener
import app.player.abr.SingleAbrStreamQuality
import app.player.abr.StreamQualitySettings
import app.player9.PlaybackDebugInfo
import app.player9.SizeHolder
import net.soldenia.core.services.player.exoplayer.ExoPlayerTracksDrmInfoProvider as StateTuple
import app.ui.codes.SettingsValueSupplier
import kotlin.math.max

/**
 * Adjusts track selection parameters.
 */
class TrackSelectionParamsMgr(
    val refreshCallback: () -> Unit,
    val sizeHolder: SizeHolder,
    val settingsProvider: SettingsValueSupplier,
    val logger: Logger,
    val player: ExoPlayer,
    val trackMapper: StateTuple,
    val stateHolder: PlaybackDebugInfo,
) : PlayerListener {

    companion object {
        private const val TAG = "TrackSelectionParamsMgr"

        // Track types and format support values as reported by the player
        private const val TRACK_TYPE_AUDIO = 1
        /**
         * Compared with mediaTrackGroup.type; these match Media3's C.TRACK_TYPE_AUDIO (1) and
         * C.TRACK_TYPE_VIDEO (2).
         */
        private const val TRACK_TYPE_VIDEO = 2
        /**
         * Compared with getTrackSupport; selectTracks skips as not supported any value other than
         * these two, which match C.FORMAT_EXCEEDS_CAPABILITIES and C.FORMAT_HANDLED.
         */
        private const val FORMAT_EXCEEDS_CAPABILITIES = 3
        private const val FORMAT_HANDLED = 4

        /**
         * Used whenever the settings hold no SingleAbrStreamQuality; Int.MAX_VALUE as the bitrate
         * means no cap, and HEVC is the preferred codec.
         */
        val defaultStreamQuality = AbrStreamQuality(Int.MAX_VALUE, HevcCodec2.instance)

        /**
         * Writes the preferred MIME type and the bitrate cap into the given builder and returns
         * the same builder, so callers can chain further changes before build().
         */
        fun applyQualityConstraints(builder: TrackSelectionParameters.Builder, streamQuality: AbrStreamQuality): TrackSelectionParameters.Builder {
            builder.setPreferredVideoMimeType(streamQuality.preferredVideoMimeType.mimeType())
            return builder.setMaxVideoBitrate(streamQuality.maxBitrate)
        }
    }

    /**
     * When true, onRelease returns at once and leaves the parameters untouched.
     */
    var ignoreSurfaceUpdates = false

    /**
     * Read fresh from the player on each access, so values reflect the latest write; a player
     * holding plain TrackSelectionParameters makes this cast throw ClassCastException.
     */
    val trackParams: DefaultTrackSelector.Parameters
        get() = player.trackSelectionParameters as DefaultTrackSelector.Parameters

    /**
     * Applies the default-settings quality at construction; resolveStreamQuality also invokes
     * refreshCallback here.
     */
    init {
        val params = trackParams
        val m = resolveStreamQuality(false)
        player.trackSelectionParameters = applyQualityConstraints(params.buildUpon(), m).build()
    }

    /**
     * Reads defaultSettings directly rather than through resolveStreamQuality, so refreshCallback
     * is not invoked on network changes.
     */
    override fun onEvent(networkType: NetworkType) {
        val streamQuality: AbrStreamQuality =
            (settingsProvider() as StreamQualitySettings)
                .defaultSettings
                ?.let { setting ->
                    when (setting) {
                        is SingleAbrStreamQuality -> setting.abrStreamQuality
                        else -> null
                    }
                }
                ?: defaultStreamQuality

        // The codec of the video being played wins; with no video format yet, the first preferred
        // MIME type in the current parameters is used instead.
        val videoMimeType = player.videoFormat?.sampleMimeType
        val currentCodec: CodecType =
            if (videoMimeType != null) {
                // Lowercased so that mixed-case MIME types still map to the known codecs; anything
                // else becomes UnknownStreamType, which filterVideoTracks later replaces.
                when (videoMimeType.lowercase()) {
                    "video/avc" -> AvcCodec2.instance
                    "video/hevc" -> HevcCodec2.instance
                    else -> UnknownStreamType(videoMimeType)
                }
            } else {
                // first() throws NoSuchElementException if the parameters hold no preferred video
                // MIME type.
                trackParams.preferredVideoMimeTypes.first().let { mimeType ->
                    when (mimeType.lowercase()) {
                        "video/hevc" -> HevcCodec2.instance
                        "video/avc" -> AvcCodec2.instance
                        else -> UnknownStreamType(mimeType)
                    }
                }
            }

        val message = "onNetworkChanged: $networkType, abrStreamQuality = $streamQuality, current video MIME type: $currentCodec"
        logger.info(TAG, message)

        // Quality constraints are applied first, so the video override from filterVideoTracks is
        // added on top of the new bitrate cap and MIME type.
        val parameters = applyQualityConstraints(trackParams.buildUpon(), streamQuality)
        val tmp = filterVideoTracks(parameters, streamQuality, currentCodec)
        setTrackParameters(tmp.build())
    }

    /**
     * Overrides the video selection of [builder] with the protected tracks of the preferred MIME type
     * that fit the [AbrStreamQuality]'s bitrate and the current maximum video size. When none fits,
     * the one with the lowest average bitrate is used.
     */
    fun filterVideoTracks(builder: TrackSelectionParameters.Builder, streamQuality: AbrStreamQuality, codec: CodecType): TrackSelectionParameters.Builder {
        // An unrecognised codec gives way to the stream quality's preferred MIME type, so the
        // match at the MIME check still has a concrete type to compare.
        var preferredCodec = codec
        if (preferredCodec is UnknownStreamType) {
            preferredCodec = streamQuality.preferredVideoMimeType
        }

        val groups = player.currentTracks.groups
        // Taken from the current parameters; while unconstrained both values are Int.MAX_VALUE and
        // no track can exceed them.
        val maxVideoSize = SurfaceSize(trackParams.maxVideoWidth, trackParams.maxVideoHeight)
        val videoGroup: Tracks.Group? =
            groups.find {
                val t = it.mediaTrackGroup.type
                t == TRACK_TYPE_VIDEO
            }

        var override: TrackSelectionOverride? = null
        if (videoGroup != null) {
            var fallbackIndex: Int? = null
            val selectedIndices = mutableListOf<Int>()

            for (index in 0 until videoGroup.length) {
                val format = videoGroup.getTrackFormat(index)

                // For each track, scans the DRM map for an entry whose format equals it; the cast
                // requires videoTracks to be a TracksDrmInfo, as filled by
                // updateConstraintsForDrm.
                for ((trackFormat, drmInfo) in (trackMapper.videoTracks as TracksDrmInfo).byFormat) {
                    if (trackFormat == format) {
                        val drmEntries = drmInfo.drmEntries
                        // An entry without DRM data cannot qualify; the scan moves on to the
                        // remaining map entries for this track.
                        if (drmEntries.isEmpty()) {
                            continue
                        }
                        val isSupportedFormat =
                            drmEntries.any { it.scheme == KeysLoadedState }
                        if (!isSupportedFormat) {
                            // A protected track without accepted keys ends the scan for this index
                            // and is neither selected nor kept as a fallback.
                            break
                        } else {
                            // Tracks of another MIME type are neither selected nor kept as
                            // fallback; the break below ends the scan either way.
                            if (trackFormat.sampleMimeType == preferredCodec.mimeType()) {
                                val maxBitrate = streamQuality.maxBitrate
                                // Int.MAX_VALUE means no cap; a track whose average bitrate is
                                // Format.NO_VALUE (-1) never exceeds a cap.
                                val exceedsBitrate = maxBitrate != Int.MAX_VALUE && trackFormat.averageBitrate > maxBitrate
                                if (exceedsBitrate) {
                                    val msg =
                                        "$trackFormat exceeds bitrate, average: ${trackFormat.averageBitrate}" +
                                            " maxBitrate: $maxBitrate"
                                    trackMapper.logInfo("TracksDrmInfoProvider", msg)
                                }

                                // Example: with a 1280x720 limit, a 1920x1080 track exceeds it
                                // while a 1280x720 track does not.
                                val exceedsDimensions =
                                    trackFormat.width > maxVideoSize.width || trackFormat.height > maxVideoSize.height

                                if (!exceedsBitrate && !exceedsDimensions) {
                                    // Every index that passes both checks is added, so the
                                    // override may allow several tracks for adaptive switching.
                                    selectedIndices.add(index)
                                    break
                                } else {
                                    // Keep the lowest bitrate track as a fallback
                                    if (selectedIndices.isEmpty() &&
                                        (fallbackIndex == null || trackFormat.averageBitrate < videoGroup.getTrackFormat(fallbackIndex).averageBitrate)
                                    ) {
                                        fallbackIndex = index
                                    }
                                }
                            }
                            break
                        }
                    }
                }
            }

            // The fallback is used only when no track passed both checks. If there is no fallback
            // either, no override is built.
            if (selectedIndices.isEmpty() && fallbackIndex != null) {
                selectedIndices.add(fallbackIndex)
            }

            if (selectedIndices.isNotEmpty()) {
                override = TrackSelectionOverride(videoGroup.mediaTrackGroup, selectedIndices)
            }
        }

        // Without an override the builder comes back unmodified, leaving any earlier video
        // override in place.
        return if (override != null) builder.addOverride(override) else builder
    }

    /**
     * Only VIDEO_OTT reads the settings, with isFallbackToOtt choosing the fallback settings; any
     * other media kind gets defaultStreamQuality.
     */
    override fun onQualityChanged(mediaType: MediaKind, isFallbackToOtt: Boolean) {
        val streamQuality = if (mediaType == MediaKind.VIDEO_OTT) resolveStreamQuality(isFallbackToOtt) else null
        val message =
            "updateStreamQualitySettings: mediaType = $mediaType, isFallbackToOtt = $isFallbackToOtt, abrStreamQuality = $streamQuality"
        logger.info(TAG, message)
        setTrackParameters(applyQualityConstraints(trackParams.buildUpon(), streamQuality ?: defaultStreamQuality).build())
    }

    /**
     * How tracks whose format exceeds the device capabilities are treated
     */
    enum class TrackHandling {
        /**
         * Skip tracks that exceed capabilities
         */
        HANDLED,

        /**
         * Skip tracks that exceed capabilities only when their resolution is higher than 720p
         */
        EXCEEDS_CAPABILITIES_720P,

        /**
         * Assume HW resolution can be exceeded
         */
        EXCEEDS_CAPABILITIES_ANY,
    }

    /**
     * Recorded once per skipped track; selectTracks only checks whether the list is non-empty and
     * whether it holds EXCEEDS_CAPABILITIES, to decide on a relaxed retry.
     */
    enum class TrackExclusionReason {
        NOT_SELECTED,
        NOT_SUPPORTED,
        EXCEEDS_CAPABILITIES,
        DRM,
    }

    /**
     * - Overrides the tracks for the provided video group
     * - All tracks override for the group are recreated
     */
    fun selectTracks(
        videoGroup: Tracks.Group?,
        handling: TrackHandling,
        builder: DefaultTrackSelector.Parameters.Builder
    ) {
        // With no video group, the video overrides are cleared and no override is built.
        if (videoGroup == null) {
            builder.clearOverridesOfType(TRACK_TYPE_VIDEO)
            return
        }

        // Indices of the current video group that the override will allow.
        val acceptedIndices = mutableListOf<Int>()
        val exclusionReasons = mutableListOf<TrackExclusionReason>()
        val log = logger

        for (index in 0 until videoGroup.length) {
            if (!acceptedIndices.contains(index)) {
                val format = videoGroup.getTrackFormat(index)
                // Looked up before the selection check, so it is done even for tracks skipped
                // below.
                val drmInfo = trackMapper.drmFor(format)

                // Tracks the player has not selected are never accepted, so apart from the index-0
                // fallback the override can only narrow the current selection.
                val isSelected = videoGroup.isTrackSelected(index)
                if (!isSelected) {
                    exclusionReasons.add(TrackExclusionReason.NOT_SELECTED)
                    log.info(TAG, "[ ] Skipping track index $index with $format because track is not selected")
                    continue
                }

                // Support levels other than handled or exceeding capabilities always exclude the
                // track.
                when (videoGroup.getTrackSupport(index)) {
                    FORMAT_HANDLED -> {
                        // Nothing
                    }
                    FORMAT_EXCEEDS_CAPABILITIES -> {
                        when (handling) {
                            TrackHandling.HANDLED -> {
                                log.info(TAG, "[ ] Skipping track index $index with $format because track exceeds capabilities")
                                exclusionReasons.add(TrackExclusionReason.EXCEEDS_CAPABILITIES)
                                continue
                            }
                            TrackHandling.EXCEEDS_CAPABILITIES_ANY -> {}
                            // Example: under this handling a 1080p track that exceeds capabilities
                            // is skipped, while a 720p one is kept with a warning.
                            TrackHandling.EXCEEDS_CAPABILITIES_720P -> {
                                if (format.height > 720) {
                                    exclusionReasons.add(TrackExclusionReason.EXCEEDS_CAPABILITIES)
                                    log.info(TAG, "[ ] Skipping track index $index with $format because track exceeds capabilities and its resolution is higher than 720p")
                                    continue
                                }
                            }
                        }
                        // Reached for EXCEEDS_CAPABILITIES_ANY and for tracks at or below 720p
                        // under the 720p handling; the track still goes on to the DRM checks.
                        log.warning(TAG, "Track index $index with $format exceeds capabilities")
                    }
                    else -> {
                        exclusionReasons.add(TrackExclusionReason.NOT_SUPPORTED)
                        log.info(TAG, "[ ] Skipping track index $index with $format because track is not supported (${videoGroup.getTrackSupport(index)})")
                        continue
                    }
                }

                // A track without DRM info is neither accepted nor given an exclusion reason, so
                // it alone cannot trigger the relaxed retry.
                if (drmInfo == null) {
                    log.warning(TAG, "Format not handled ${Format.toLogString(format)}")
                } else if (drmInfo.hasDrm) {
                    // The first entry in the Accepted or NotLoaded state accepts the track; the
                    // contains check stops later entries from adding the same index twice.
                    for (drmEntry in drmInfo.drmEntries) {
                        if (acceptedIndices.contains(index)) {
                            continue
                        }

                        val scheme = drmEntry.scheme
                        val systemId = drmEntry.systemId

                        when (scheme) {
                            KeysLoadedState -> {
                                log.info(TAG, "[X] Accepted protected track index $index with $format and system id $systemId")
                                acceptedIndices.add(index)
                            }
                            is MissingKeyIdsState -> {
                                val keyIds = scheme.keyIds
                                log.info(TAG, "[ ] Discarded protected track index $index with $format and system id $systemId because of key ids $keyIds")
                            }
                            KeysNotLoadedState -> {
                                log.info(TAG, "[X] Accepted protected track index $index with $format and system id $systemId because keys are not loaded")
                                acceptedIndices.add(index)
                            }
                        }
                    }

                    if (!acceptedIndices.contains(index)) {
                        exclusionReasons.add(TrackExclusionReason.DRM)
                    }
                } else {
                    // Tracks that carry no DRM are accepted as soon as they pass the support
                    // checks.
                    log.info(TAG, "[X] Accepted clear track index $index with ${Format.toLogString(format)}")
                    acceptedIndices.add(index)
                }
            }
        }

        // If no track has been accepted so far, then force a track that may not be supported
        if (acceptedIndices.isEmpty()) {
            // If some tracks were skipped for exceeding capabilities, retry with a relaxed handling.
            if (handling == TrackHandling.HANDLED && exclusionReasons.isNotEmpty()) {
                // The retry rebuilds the override itself and returns. Since its handling is no
                // longer HANDLED it cannot retry again. Example: two tracks at 1080p and 720p that
                // both exceed capabilities are retried with the 720p handling, which accepts the
                // 720p one.
                if (exclusionReasons.any { it == TrackExclusionReason.EXCEEDS_CAPABILITIES }) {
                    val trackCount = videoGroup.length
                    // A lone track is allowed whatever its resolution; with several, only those up
                    // to 720p are allowed.
                    if (trackCount == 1) {
                        selectTracks(videoGroup, TrackHandling.EXCEEDS_CAPABILITIES_ANY, builder)
                    } else {
                        selectTracks(videoGroup, TrackHandling.EXCEEDS_CAPABILITIES_720P, builder)
                    }
                    return
                }
            }

            // Lastly, select the first track
            if (videoGroup.length >= 1) {
                val format = videoGroup.getTrackFormat(0)
                val message = "[X] Accepted track index 0 with ${Format.toLogString(format)} because no tracks were accepted"
                log.warning(TAG, message)
                acceptedIndices.add(0)
            }
        }

        val override = TrackSelectionOverride(videoGroup.mediaTrackGroup, acceptedIndices)
        // Adding by the group replaces any earlier override for the same group.
        builder.addOverride(override)
    }

    /**
     * Derives the maximum video size from the player's surface and refreshes the DRM overrides
     * before writing the parameters.
     */
    override fun onRelease() {
        if (ignoreSurfaceUpdates) {
            return
        }
        var sz = player.surfaceSize
        if (sz != SurfaceSize.UNKNOWN) {
            // The surface size is clamped to the configured bounds before deciding whether to
            // constrain.
            val adapted = adaptVideoSize(sz.width, sz.height)
            sz = SurfaceSize(adapted.width, adapted.height)
        }
        if (sz != SurfaceSize.UNKNOWN) {
            val w = sz.width
            val h = sz.height
            // This call may itself clear the size limit and return false, in which case only the
            // DRM refresh below is applied.
            if (shouldConstrainVideoSize(w, h, false)) {
                val tmp = trackParams.buildUpon()
                tmp.setMaxVideoSize(w, h)
                updateConstraintsForDrm(tmp)
                val streamQuality = resolveStreamQuality(false)
                // On this path the quality constraints from the default settings are re-applied as
                // well, which also invokes refreshCallback.
                setTrackParameters(applyQualityConstraints(tmp, streamQuality).build())
                return
            }
        }

        // Without a new size constraint only the DRM overrides change; setTrackParameters skips
        // the write if nothing differs.
        val tmp = trackParams.buildUpon()

        updateConstraintsForDrm(tmp)

        setTrackParameters(tmp.build())
    }

    /**
     * Updates only the maximum video size for a new view size; DRM overrides and quality
     * constraints are left as they are.
     */
    override fun onProgress(width: Int, height: Int, isOrientationChange: Boolean) {
        val oldPrefs = trackParams
        val paramz = trackParams
        val adaptedSize = adaptVideoSize(width, height)
        val h = paramz.maxVideoHeight
        val w = paramz.maxVideoWidth
        val isConstrained = (h != Int.MAX_VALUE && w != Int.MAX_VALUE)
        // Returns early when already constrained and the new area is not larger, or for an
        // orientation change not different. Example: limit 1920x1080 (2,073,600) and new size
        // 1280x720 (921,600) returns; 1080x1920 after rotation has equal area and also returns.
        if (isConstrained &&
            if (!isOrientationChange) adaptedSize.width * adaptedSize.height <= w * h else adaptedSize.width * adaptedSize.height == w * h
        ) {
            return
        }
        val message =
            "updateVideoSizeConstraint: ${width}x${height}, isOrientationChange = $isOrientationChange, adapted size $adaptedSize, previous ${oldPrefs.maxVideoWidth}x${paramz.maxVideoHeight}"
        logger.info(TAG, message)
        if (shouldConstrainVideoSize(adaptedSize.width, adaptedSize.height, isOrientationChange)) {
            logger.info(TAG, "updateMaxVideoSize: ${adaptedSize.width}x${adaptedSize.height}, isOrientationChange = $isOrientationChange")
            val prefs = trackParams.buildUpon()
            // The existing size limits are reset before the new maximum is set, so an earlier
            // limit does not carry over.
            prefs.clearVideoSizeConstraints()
            prefs.setMaxVideoSize(adaptedSize.width, adaptedSize.height)
            setTrackParameters(prefs.build())
        }
    }

    /**
     * Picks the fallback or the default settings, and calls refreshCallback on every call;
     * settings that are not a SingleAbrStreamQuality yield defaultStreamQuality.
     */
    fun resolveStreamQuality(isFallbackToOtt: Boolean): AbrStreamQuality {
        val streamQualitySettings = settingsProvider() as StreamQualitySettings
        val settings = if (isFallbackToOtt) {
            streamQualitySettings.fallbackToOttSettings
        } else {
            streamQualitySettings.defaultSettings
        }
        refreshCallback()
        return when (settings) {
            is SingleAbrStreamQuality -> settings.abrStreamQuality
            else -> defaultStreamQuality
        }
    }

    /**
     * Each dimension below its maximum passes through; one at or above it becomes the larger of
     * the layout and maximum values. Example: layout 1280x720, maximum 1920x1080, input 2000x800
     * gives 1920x800. Without bounds the result is Size.UNSPECIFIED.
     */
    fun adaptVideoSize(width: Int, height: Int): Size =
        sizeHolder.config.videoSizeBounds?.let { range ->
            val layout = range.first
            val maxSize = range.second
            val w = if (width >= maxSize.width) null else width
            val h = if (height >= maxSize.height) null else height
            Size(w ?: max(layout.width, maxSize.width), h ?: max(layout.height, maxSize.height))
        } ?: Size.UNSPECIFIED

    /**
     * @param w Incoming width
     * @param h Incoming height
     * @param orientationChange Whether w and h are swapped from the previous constraints
     * @return [true] if a new constraint should be applied
     */
    fun shouldConstrainVideoSize(w: Int, h: Int, orientationChange: Boolean): Boolean {
        // Can write parameters as a side effect: with a non-adaptive or single-track video group
        // it resets the maximum size to unlimited before returning false.
        val paramz = trackParams
        val oldW = paramz.maxVideoWidth
        val oldH = paramz.maxVideoHeight

        // Don't constrain if the exoplayer doesn't support adaptive stream selection.
        val videoTracks = player.currentTracks.groups.find { it.mediaTrackGroup.type == TRACK_TYPE_VIDEO }
        // With no video group at all, the check is skipped and the area comparison below decides.
        if (videoTracks != null && (!videoTracks.isAdaptiveSupported || videoTracks.length <= 1)) {
            logger.info(TAG, "Not constraining video size because adaptive selection is not supported")
            if (paramz.maxVideoWidth != Int.MAX_VALUE || paramz.maxVideoHeight != Int.MAX_VALUE) {
                // Clear any video size constraint
                val prefs = trackParams
                logger.info(TAG, "clearMaxVideoSizeConstraint, was constrained to ${prefs.maxVideoWidth}x${prefs.maxVideoHeight}")
                val builder = prefs.buildUpon()
                builder.setMaxVideoSize(Int.MAX_VALUE, Int.MAX_VALUE)
                setTrackParameters(builder.build())
            }
            return false
        }

        // Orientation changes constrain on any area change, other updates only on a larger area.
        // While unconstrained, Int.MAX_VALUE * Int.MAX_VALUE wraps to 1 in Int arithmetic, so any
        // area above 1 returns true.
        return if (orientationChange) {
            w * h != oldW * oldH
        } else {
            w * h > oldW * oldH
        }
    }

    /**
     * Constraint tracks group if DRM is required
     * @see [TracksDrmInfo]
     */
    fun updateConstraintsForDrm(builder: DefaultTrackSelector.Parameters.Builder) {
        // Without Widevine support the builder is left untouched, so any earlier video override
        // stays in place.
        val isDrmVideo = trackMapper.isDrmSchemeSupported(DrmScheme.WIDEVINE)
        if (!isDrmVideo) {
            return
        }

        val groups = player.currentTracks.groups
        val audioGroups = groups.filter { it.mediaTrackGroup.type == TRACK_TYPE_AUDIO }
        val videoGroup = groups.find { it.mediaTrackGroup.type == TRACK_TYPE_VIDEO }
        val hasDrmVideo: Boolean
        val isVideoProtected: Boolean
        // Both maps are replaced and read while holding trackMapper's monitor, so code that also
        // locks trackMapper sees audio and video info from the same refresh.
        synchronized(trackMapper) {
            trackMapper.audioTracks = trackMapper.collectDrmInfo(audioGroups)
            trackMapper.videoTracks =
                videoGroup?.let { trackMapper.collectDrmInfo(listOf(it)) } ?: TracksDrmInfo(emptyMap())
            val hasDrmAudio = (trackMapper.audioTracks as TracksDrmInfo).byFormat.values.any { it.hasDrm }
            trackMapper.someKeyIdsAreLoaded(trackMapper.audioTracks as TracksDrmInfo)
            hasDrmVideo = (trackMapper.videoTracks as TracksDrmInfo).byFormat.values.any { it.hasDrm }
            isVideoProtected = trackMapper.someKeyIdsAreLoaded(trackMapper.videoTracks as TracksDrmInfo)
        }
        // Video tracks are overridden only if some track carries DRM and the set counts as
        // protected. Otherwise the video overrides are cleared instead.
        if (hasDrmVideo && isVideoProtected) {
            selectTracks(videoGroup, TrackHandling.HANDLED, builder)
            return
        }
        logger.info(TAG, "updateConstraintsForDrm: video tracks are not protected")
        builder.clearOverridesOfType(TRACK_TYPE_VIDEO)
    }

    fun setTrackParameters(params: TrackSelectionParameters) {
        val exoPlayer = player
        // The equality check avoids redundant writes and logging; the debug caption is updated
        // only when the parameters actually change.
        if (exoPlayer.trackSelectionParameters != params) {
            val msg =
                "TrackSelectionParameters: maxVideoWidth=${params.maxVideoWidth}, maxVideoHeight=${params.maxVideoHeight}, " +
                    "maxVideoBitrate=${params.maxVideoBitrate}, preferredVideoMimeTypes=${params.preferredVideoMimeTypes}"
            logger.info(TAG, msg)
            exoPlayer.trackSelectionParameters = params

            // captionLabel is assigned on stateHolder.
            with(stateHolder) {
                // The caption reads the parameters back from stateHolder.player after they are set
                // rather than from params.
                val debugParams = (stateHolder.player as ExoPlayer).trackSelectionParameters
                // Int.MAX_VALUE, the unlimited value used throughout this class, is shown as
                // "unlimited"; the size is shown as a limit only when both dimensions are
                // constrained.
                val bitrate = debugParams.maxVideoBitrate.takeIf { it != Int.MAX_VALUE } ?: "unlimited"
                val size =
                    if (debugParams.maxVideoHeight != Int.MAX_VALUE && debugParams.maxVideoWidth != Int.MAX_VALUE) {
                        "${debugParams.maxVideoWidth}" + "x${debugParams.maxVideoHeight}"
                    } else {
                        "unlimited"
                    }
                captionLabel =
                    "maxVideoBitrate:$bitrate" + " maxVideoSize:$size" + " preferredVideoMimeTypes:${debugParams.preferredVideoMimeTypes}"
            }
        }
    }
}
