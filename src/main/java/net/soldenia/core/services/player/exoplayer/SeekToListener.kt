/*
 * Reports a completed seek once playback shows a frame again. It is built with the position before
 * the seek. On the first rendered frame it removes itself from IExoPlayer.player and passes that
 * old position with IExoPlayer.getContentPosition() to IExoPlayer.callback.onSeekCompleted. Every
 * other AnalyticsListener callback has an empty body, so no other event ends the wait. The removal
 * only takes effect if the listener was added to the same player that IExoPlayer.player refers to.
 */
package net.soldenia.core.services.player.exoplayer

import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import java.io.IOException

@UnstableApi
internal class SeekToListener(
    // position before the seek, reported on completion
    private val oldPositionMs: Long,
) : AnalyticsListener {

    /**
     * Removal comes before the report, so a later rendered frame does not report the same seek
     * again. If player or callback is null, the matching step is skipped.
     */
    override fun onRenderedFirstFrame(
        eventTime: EventTime,
        output: Any,
        renderTimeMs: Long,
    ) {
        // Report the seek as completed once the first frame after it is rendered
        IExoPlayer.player?.removeAnalyticsListener(this)
        // The new position is read when the frame callback runs rather than taken from the seek
        // request.
        IExoPlayer.callback?.onSeekCompleted(oldPositionMs, IExoPlayer.getContentPosition())
    }

    // region unused override
    override fun onAudioDecoderInitialized(
        eventTime: EventTime,
        decoderName: String,
        initializationDurationMs: Long,
    ) {
    }
    /**
     * Audio decoder setup after a seek, in either signature, does not count as completion.
     */
    override fun onAudioDecoderInitialized(
        eventTime: EventTime,
        decoderName: String,
        initializedTimestampMs: Long,
        initializationDurationMs: Long,
    ) {
    }
    /**
     * Cue updates, in both the CueGroup and list forms, are ignored.
     */
    override fun onCues(eventTime: EventTime, cues: CueGroup) {}
    override fun onCues(eventTime: EventTime, cues: MutableList<Cue>) {}
    /**
     * DRM session acquisition is ignored; waiting for keys only delays the first frame that ends
     * the wait.
     */
    override fun onDrmSessionAcquired(eventTime: EventTime) {}
    override fun onDrmSessionAcquired(eventTime: EventTime, state: Int) {}
    /**
     * A seek raises a position discontinuity before any new frame is drawn, so ignoring both forms
     * keeps completion tied to rendering.
     */
    override fun onPositionDiscontinuity(
        eventTime: EventTime,
        reason: @Player.DiscontinuityReason Int,
    ) {
    }
    override fun onPositionDiscontinuity(
        eventTime: EventTime,
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int,
    ) {
    }
    /**
     * Video decoder initialization, in both forms, is not treated as seek completion.
     */
    override fun onVideoDecoderInitialized(
        eventTime: EventTime,
        decoderName: String,
        initializationDurationMs: Long,
    ) {
    }
    override fun onVideoDecoderInitialized(
        eventTime: EventTime,
        decoderName: String,
        initializedTimestampMs: Long,
        initializationDurationMs: Long,
    ) {
    }
    /**
     * Size changes, in both forms, carry no completion meaning here.
     */
    override fun onVideoSizeChanged(
        eventTime: EventTime,
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float,
    ) {
    }
    override fun onVideoSizeChanged(eventTime: EventTime, videoSize: VideoSize) {}
    // endregion

    // region not implemented callbacks
    override fun onAudioAttributesChanged(
        eventTime: EventTime,
        audioAttributes: AudioAttributes,
    ) {
    }

    /**
     * Codec errors are ignored. If no frame renders afterwards, the listener stays registered and
     * no completion is reported.
     */
    override fun onAudioCodecError(eventTime: EventTime, audioCodecError: Exception) {
    }

    override fun onAudioDecoderReleased(eventTime: EventTime, decoderName: String) {
    }

    override fun onAudioDisabled(eventTime: EventTime, decoderCounters: DecoderCounters) {
    }

    override fun onAudioEnabled(eventTime: EventTime, decoderCounters: DecoderCounters) {
    }

    override fun onAudioInputFormatChanged(
        eventTime: EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?,
    ) {
    }

    override fun onAudioPositionAdvancing(eventTime: EventTime, playoutStartSystemTimeMs: Long) {
    }

    override fun onAudioSessionIdChanged(eventTime: EventTime, audioSessionId: Int) {
    }

    /**
     * Audio sink failures are likewise ignored and do not unregister the listener.
     */
    override fun onAudioSinkError(eventTime: EventTime, audioSinkError: Exception) {
    }

    override fun onAudioTrackInitialized(eventTime: EventTime, audioTrackConfig: AudioSink.AudioTrackConfig) {
    }

    override fun onAudioTrackReleased(eventTime: EventTime, audioTrackConfig: AudioSink.AudioTrackConfig) {
    }

    /**
     * Underruns while audio refills after a seek are ignored.
     */
    override fun onAudioUnderrun(
        eventTime: EventTime,
        bufferSize: Int,
        bufferSizeMs: Long,
        elapsedSinceLastFeedMs: Long,
    ) {
    }

    override fun onAvailableCommandsChanged(eventTime: EventTime, availableCommands: Player.Commands) {
    }

    override fun onBandwidthEstimate(
        eventTime: EventTime,
        totalLoadTimeMs: Int,
        totalBytesLoaded: Long,
        bitrateEstimate: Long,
    ) {
    }

    override fun onDeviceInfoChanged(eventTime: EventTime, deviceInfo: DeviceInfo) {
    }

    override fun onDeviceVolumeChanged(
        eventTime: EventTime,
        volume: Int,
        muted: Boolean,
    ) {
    }

    /**
     * Downstream format changes may arrive during a seek but do not end the wait.
     */
    override fun onDownstreamFormatChanged(eventTime: EventTime, mediaLoadData: MediaLoadData) {
    }

    override fun onDrmKeysLoaded(eventTime: EventTime) {
    }

    override fun onDrmKeysRemoved(eventTime: EventTime) {
    }

    override fun onDrmKeysRestored(eventTime: EventTime) {
    }

    override fun onDrmSessionManagerError(eventTime: EventTime, error: Exception) {
    }

    override fun onDrmSessionReleased(eventTime: EventTime) {
    }

    /**
     * Dropped frames are not counted; only a rendered frame matters.
     */
    override fun onDroppedVideoFrames(eventTime: EventTime, droppedFrames: Int, elapsedMs: Long) {
    }

    /**
     * Empty, so the batched events per player update add no behavior on top of the single-event
     * callbacks.
     */
    override fun onEvents(player: Player, events: AnalyticsListener.Events) {
    }

    override fun onIsLoadingChanged(eventTime: EventTime, isLoading: Boolean) {
    }

    override fun onIsPlayingChanged(eventTime: EventTime, isPlaying: Boolean) {
    }

    override fun onLoadCanceled(
        eventTime: EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
    ) {
    }

    override fun onLoadCompleted(
        eventTime: EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
    ) {
    }

    /**
     * Load errors leave the listener waiting for the next rendered frame.
     */
    override fun onLoadError(
        eventTime: EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean,
    ) {
    }

    /**
     * The start of a load after the seek is ignored, since loading new data does not mean a frame
     * has been shown.
     */
    override fun onLoadStarted(
        eventTime: EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
    ) {
    }

    override fun onLoadingChanged(eventTime: EventTime, isLoading: Boolean) {
    }

    override fun onMaxSeekToPreviousPositionChanged(
        eventTime: EventTime,
        maxSeekToPreviousPositionMs: Long,
    ) {
    }

    /**
     * Media item transitions are ignored. A transition followed by a rendered frame still reports
     * through onRenderedFirstFrame.
     */
    override fun onMediaItemTransition(eventTime: EventTime, mediaItem: MediaItem?, reason: Int) {
    }

    override fun onMediaMetadataChanged(eventTime: EventTime, mediaMetadata: MediaMetadata) {
    }

    override fun onMetadata(eventTime: EventTime, metadata: Metadata) {
    }

    override fun onPlayWhenReadyChanged(eventTime: EventTime, playWhenReady: Boolean, reason: Int) {
    }

    override fun onPlaybackParametersChanged(
        eventTime: EventTime,
        playbackParameters: PlaybackParameters,
    ) {
    }

    /**
     * Reaching a new playback state, even READY, does not complete the seek here; only
     * onRenderedFirstFrame does.
     */
    override fun onPlaybackStateChanged(eventTime: EventTime, state: Int) {
    }

    override fun onPlaybackSuppressionReasonChanged(eventTime: EventTime, playbackSuppressionReason: Int) {
    }

    /**
     * Player errors neither report nor remove the listener.
     */
    override fun onPlayerError(eventTime: EventTime, error: PlaybackException) {
    }

    override fun onPlayerErrorChanged(eventTime: EventTime, error: PlaybackException?) {
    }

    /**
     * Release is not handled, so removal happens only through onRenderedFirstFrame.
     */
    override fun onPlayerReleased(eventTime: EventTime) {
    }

    override fun onPlayerStateChanged(
        eventTime: EventTime,
        playWhenReady: Boolean,
        playbackState: Int,
    ) {
    }

    override fun onPlaylistMetadataChanged(
        eventTime: EventTime,
        playlistMetadata: MediaMetadata,
    ) {
    }

    override fun onRendererReadyChanged(
        eventTime: EventTime,
        rendererIndex: Int,
        rendererType: Int,
        rendererReady: Boolean,
    ) {
    }

    override fun onRepeatModeChanged(eventTime: EventTime, repeatMode: Int) {
    }

    override fun onSeekBackIncrementChanged(
        eventTime: EventTime,
        seekBackIncrementMs: Long,
    ) {
    }

    override fun onSeekForwardIncrementChanged(
        eventTime: EventTime,
        seekForwardIncrementMs: Long,
    ) {
    }

    /**
     * The seek start is ignored because the old position comes from the constructor.
     */
    override fun onSeekStarted(eventTime: EventTime) {
    }

    override fun onShuffleModeChanged(eventTime: EventTime, shuffleModeEnabled: Boolean) {
    }

    override fun onSkipSilenceEnabledChanged(eventTime: EventTime, skipSilenceEnabled: Boolean) {
    }

    override fun onSurfaceSizeChanged(eventTime: EventTime, width: Int, height: Int) {
    }

    /**
     * Timeline changes do not affect the pending report.
     */
    override fun onTimelineChanged(
        eventTime: EventTime,
        reason: @Player.TimelineChangeReason Int,
    ) {
    }

    override fun onTrackSelectionParametersChanged(
        eventTime: EventTime,
        parameters: TrackSelectionParameters,
    ) {
    }

    /**
     * Track changes after a seek are ignored.
     */
    override fun onTracksChanged(eventTime: EventTime, tracks: Tracks) {
    }

    override fun onUpstreamDiscarded(eventTime: EventTime, mediaLoadData: MediaLoadData) {
    }

    override fun onVideoCodecError(eventTime: EventTime, videoCodecError: Exception) {
    }

    override fun onVideoDecoderReleased(eventTime: EventTime, decoderName: String) {
    }

    override fun onVideoDisabled(eventTime: EventTime, decoderCounters: DecoderCounters) {
    }

    override fun onVideoEnabled(eventTime: EventTime, decoderCounters: DecoderCounters) {
    }

    override fun onVideoFrameProcessingOffset(
        eventTime: EventTime,
        totalProcessingOffsetUs: Long,
        frameCount: Int,
    ) {
    }

    /**
     * Changes to the video input format are ignored; the next rendered frame still triggers the
     * report.
     */
    override fun onVideoInputFormatChanged(
        eventTime: EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?,
    ) {
    }

    /**
     * Volume changes, the last callback here, are ignored like the rest of this region.
     */
    override fun onVolumeChanged(eventTime: EventTime, volume: Float) {
    }
    // endregion
}
