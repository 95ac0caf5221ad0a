/*
 * Builds the player's renderers: an audio sink with a capped PCM buffer, then a video renderer
 * list that always gets an AmazonVideoRenderer and may also get VP9, AV1 and FFmpeg software
 * decoders found at runtime by reflection. The extension mode decides whether any extension is
 * tried and where it lands relative to AmazonVideoRenderer. An extension class that is absent is
 * skipped silently. One that is present but fails to construct aborts the whole build with a
 * RuntimeException.
 */
package app.player9

import android.content.Context
import android.os.Handler
import androidx.media3.common.util.Log
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.audio.DefaultAudioTrackBufferSizeProvider
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.video.VideoRendererEventListener
import java.lang.reflect.Constructor

class ExtensionRenderersFactory(context: Context) : DefaultRenderersFactory(context) {
    public override fun buildAudioSink(
        context: Context,
        enableFloatOutput: Boolean,
        enableAudioTrackPlaybackParams: Boolean
    ): AudioSink {
        return DefaultAudioSink.Builder(context).apply {
            setEnableFloatOutput(enableFloatOutput)
            setEnableAudioTrackPlaybackParams(enableAudioTrackPlaybackParams)
            // The PCM buffer is capped at 100_000 microseconds, that is 100 ms, while float output
            // and playback-params support are taken as passed in.
            setAudioTrackBufferSizeProvider(
                DefaultAudioTrackBufferSizeProvider.Builder().setMaxPcmBufferDurationUs(100_000).build()
            )
        }.build()
    }

    public override fun buildVideoRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        eventHandler: Handler,
        eventListener: VideoRendererEventListener,
        allowedVideoJoiningTimeMs: Long,
        renderersList: ArrayList<Renderer>
    ) {
        // Added before any mode check, so in mode 0 it is the only video renderer this method
        // contributes.
        renderersList += AmazonVideoRenderer(
            context,
            mediaCodecSelector,
            allowedVideoJoiningTimeMs,
            enableDecoderFallback,
            eventHandler,
            eventListener,
            getCodecAdapterFactory()
        )

        // Mode 0 disables extension renderers
        if (extensionRendererMode == 0) return

        // The insertion index starts at the list end, so for any mode other than 0 and 2 the
        // extensions follow AmazonVideoRenderer. For example, with an empty incoming list the size
        // is 1 after the add. When all three extensions load, mode 1 gives Amazon, VP9, AV1,
        // FFmpeg, while mode 2 drops the index to 0 and gives VP9, AV1, FFmpeg, Amazon.
        var extensionRendererIndex: Int = renderersList.size
        // Mode 2 places extension renderers before the MediaCodec renderer
        if (extensionRendererMode == 2) {
            --extensionRendererIndex
        }

        try {
            val clazz = Class.forName("androidx.media3.decoder.vp9.LibvpxVideoRenderer")
            // The constructor must match (Long, Handler, VideoRendererEventListener, Int) exactly. Otherwise
            // NoSuchMethodException reaches the generic catch and fails the whole build instead of
            // skipping.
            val constructor: Constructor<*> =
                clazz.getConstructor(Long::class.javaPrimitiveType, Handler::class.java, VideoRendererEventListener::class.java, Int::class.javaPrimitiveType)

            // The post-increment moves the index past the renderer just inserted, so the next
            // extension lands right after it and the VP9, AV1, FFmpeg order holds for whichever
            // subset loads; the Int argument 50 is passed to the constructor unchanged.
            renderersList.add(extensionRendererIndex++, constructor.newInstance(allowedVideoJoiningTimeMs, eventHandler, eventListener, 50) as Renderer)
            Log.i("OqeeRenderersFactory", "Loaded LibvpxVideoRenderer.")
        } catch (e: ClassNotFoundException) {
            // The extension is not on the classpath.
        } catch (e: Exception) {
            // The extension is present, but instantiation failed.
            throw RuntimeException("Error instantiating VP9 extension", e)
        }

        // Uses the same lookup and constructor signature as the VP9 block; a missing class leaves
        // the index where it was.
        try {
            val clazz = Class.forName("androidx.media3.decoder.av1.Libgav1VideoRenderer")
            val constructor: Constructor<*> =
                clazz.getConstructor(Long::class.javaPrimitiveType, Handler::class.java, VideoRendererEventListener::class.java, Int::class.javaPrimitiveType)

            renderersList.add(extensionRendererIndex++, constructor.newInstance(allowedVideoJoiningTimeMs, eventHandler, eventListener, 50) as Renderer)
            Log.i("OqeeRenderersFactory", "Loaded Libgav1VideoRenderer.")
        } catch (e: ClassNotFoundException) {
            // The extension is not on the classpath.
        } catch (e: Exception) {
            // The extension is present, but instantiation failed.
            throw RuntimeException("Error instantiating AV1 extension", e)
        }

        try {
            val clazz = Class.forName("androidx.media3.decoder.ffmpeg.ExperimentalFfmpegVideoRenderer")
            val constructor: Constructor<*> =
                clazz.getConstructor(Long::class.javaPrimitiveType, Handler::class.java, VideoRendererEventListener::class.java, Int::class.javaPrimitiveType)
            // This is the last extension tried; in mode 2 AmazonVideoRenderer ends up directly
            // after whichever extensions were inserted.
            renderersList.add(extensionRendererIndex++, constructor.newInstance(allowedVideoJoiningTimeMs, eventHandler, eventListener, 50) as Renderer)
            Log.i("OqeeRenderersFactory", "Loaded FfmpegVideoRenderer.")
        } catch (e: ClassNotFoundException) {
            // The extension is not on the classpath.
        } catch (e: Exception) {
            // The extension is present, but instantiation failed.
            throw RuntimeException("Error instantiating FFmpeg extension", e)
        }
    }
}
