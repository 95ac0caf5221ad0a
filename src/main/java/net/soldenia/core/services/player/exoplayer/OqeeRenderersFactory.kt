/*
 * Builds the player's audio sink and video renderers in place of the defaults. The audio path is a
 * DefaultAudioSink with a capped PCM buffer, wrapped in ChannelCountLimitAudioSink when
 * audioChannelCountLimit is set. The video path is one MediaCodecVideoRenderer that caps codec
 * input size on one Amazon model. VP9 and AV1 extension renderers, loaded by reflection, go before
 * or after it depending on the extension renderer mode.
 */
package net.soldenia.core.services.player.exoplayer

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import androidx.media3.common.Format
import androidx.media3.common.util.Log
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.audio.DefaultAudioTrackBufferSizeProvider
import androidx.media3.exoplayer.audio.ForwardingAudioSink
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer
import androidx.media3.exoplayer.video.VideoRendererEventListener

/** Custom renderer factory for the player */
internal class OqeeRenderersFactory(
    context: Context,
    val audioChannelCountLimit: Int?,
) : DefaultRenderersFactory(context) {

    companion object {
        /**
         * Upper bound in bytes for the codec input buffer size on the AFTMM model, used only in
         * getCodecMaxValues.
         */
        private const val FIRESTICK_AFTMM_MAX_INPUT_SIZE = 4_000_000
        private const val TAG = "OqeeRenderersFactory"
    }

    @SuppressLint("VisibleForTests")
    override fun buildAudioSink(
        context: Context,
        enableFloatOutput: Boolean,
        enableAudioTrackPlaybackParams: Boolean,
    ): AudioSink {
        // Overriding replaces the default sink, so the float output and playback params flags are
        // passed through here to keep the caller's settings.
        val builder = DefaultAudioSink.Builder(context)
        builder.setEnableFloatOutput(enableFloatOutput)
        builder.setEnableAudioTrackPlaybackParams(enableAudioTrackPlaybackParams)
        // Custom audio track buffer size settings
        val audioBufferConfigBuilder = DefaultAudioTrackBufferSizeProvider.Builder()
        // 100000 microseconds is 100 ms, the largest PCM buffer duration the provider will size an
        // AudioTrack for.
        audioBufferConfigBuilder.setMaxPcmBufferDurationUs(100000)
        builder.setAudioTrackBufferSizeProvider(audioBufferConfigBuilder.build())
        val sink = builder.build()
        // Wrap the sink to limit the channel count when a limit is given
        return if (audioChannelCountLimit != null) {
            // The wrapper only changes supportsFormat, and every other call reaches the built sink
            // through the forwarding base class.
            ChannelCountLimitAudioSink(sink, audioChannelCountLimit)
        } else {
            sink
        }
    }

    override fun buildVideoRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        eventHandler: Handler,
        eventListener: VideoRendererEventListener,
        allowedVideoJoiningTimeMs: Long,
        out: ArrayList<Renderer>,
    ) {
        // This renderer is added first, so with EXTENSION_RENDERER_MODE_PREFER its index is where
        // the extension renderers are inserted ahead of it.
        out.add(
            object : MediaCodecVideoRenderer(
                context,
                codecAdapterFactory,
                mediaCodecSelector,
                allowedVideoJoiningTimeMs,
                enableDecoderFallback,
                eventHandler,
                eventListener,
                MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY,
            ) {
                override fun getCodecMaxValues(
                    codecInfo: MediaCodecInfo,
                    format: Format,
                    streamFormats: Array<Format>,
                ): MediaCodecVideoRenderer.CodecMaxValues {
                    val codecMaxValues =
                    super.getCodecMaxValues(
                        codecInfo,
                        format,
                        streamFormats,
                    )
                    // The cap applies only on Amazon AFTMM and only when the computed size is too
                    // large. For example, a computed inputSize of 6_000_000 becomes 4_000_000 with
                    // width and height kept, while 3_000_000 is returned unchanged.
                    if ("Amazon" == Util.MANUFACTURER &&
                        "AFTMM" == Util.MODEL &&
                        codecMaxValues.inputSize > FIRESTICK_AFTMM_MAX_INPUT_SIZE
                    ) {
                        return MediaCodecVideoRenderer.CodecMaxValues(
                            codecMaxValues.width,
                            codecMaxValues.height,
                            FIRESTICK_AFTMM_MAX_INPUT_SIZE,
                        )
                    }
                    return codecMaxValues
                }
            },
        )
        // With extensions off, nothing is added beyond the MediaCodec renderer above.
        if (extensionRendererMode == EXTENSION_RENDERER_MODE_OFF) return
        // With PREFER the index points at the MediaCodec renderer just added, so extensions go in
        // front of it: VP9, AV1, then MediaCodec. With ON it points past the end, giving
        // MediaCodec, VP9, then AV1.
        var extensionRendererIndex =
            out.size - if (extensionRendererMode == EXTENSION_RENDERER_MODE_PREFER) 1 else 0

        // Add VP9 renderer.
        try {
            val vp9RendererClass =
            Class.forName("androidx.media3.decoder.vp9.LibvpxVideoRenderer")
            // Looks up the (long, Handler, VideoRendererEventListener, int) constructor. If the
            // class exists but the signature differs, NoSuchMethodException lands in the generic
            // catch and is rethrown.
            val constructor =
                vp9RendererClass.getConstructor(
                    Long::class.javaPrimitiveType,
                    Handler::class.java,
                    VideoRendererEventListener::class.java,
                    Int::class.javaPrimitiveType,
                )
            val renderer =
                constructor.newInstance(
                    allowedVideoJoiningTimeMs,
                    eventHandler,
                    eventListener,
                    MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY,
                ) as Renderer
            // The post-increment places the AV1 renderer, if present, right after VP9.
            out.add(extensionRendererIndex++, renderer)
            Log.i(TAG, "Loaded LibvpxVideoRenderer.")
        } catch (e: ClassNotFoundException) {
            // Expected if the app was built without the extension.
        } catch (e: Exception) {
            // The extension is present, but instantiation failed.
            throw RuntimeException("Error instantiating VP9 extension", e)
        }

        // Add AV1 renderer.
        try {
            val av1RendererClass =
            Class.forName("androidx.media3.decoder.av1.Libgav1VideoRenderer")
            val constructor =
                av1RendererClass.getConstructor(
                    Long::class.javaPrimitiveType,
                    Handler::class.java,
                    VideoRendererEventListener::class.java,
                    Int::class.javaPrimitiveType,
                )
            val renderer =
                constructor.newInstance(
                    allowedVideoJoiningTimeMs,
                    eventHandler,
                    eventListener,
                    MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY,
                ) as Renderer
            // No increment here, since no renderer is inserted after this one.
            out.add(extensionRendererIndex, renderer)
            Log.i(TAG, "Loaded Libgav1VideoRenderer.")
        } catch (e: ClassNotFoundException) {
            // Expected if the app was built without the extension.
        } catch (e: Exception) {
            // The extension is present, but instantiation failed.
            throw RuntimeException("Error instantiating AV1 extension", e)
        }
    }

    /** A [ForwardingAudioSink] with a limited number of channels */
    @SuppressLint("VisibleForTests")
    class ChannelCountLimitAudioSink(
        delegate: AudioSink,
        val channelCountLimit: Int,
    ) : ForwardingAudioSink(delegate) {

        override fun supportsFormat(format: Format): Boolean {
            // Formats above the limit are rejected before the delegate is asked, so a limit of 2
            // rejects a 6-channel format. An unset channelCount (Format.NO_VALUE, -1) passes the
            // check and is left to the delegate.
            return format.channelCount <= channelCountLimit && super.supportsFormat(format)
        }
    }
}
