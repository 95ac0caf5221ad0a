package app.player9

import android.content.Context
import android.os.Handler
import androidx.media3.common.Format
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer
import androidx.media3.exoplayer.video.VideoRendererEventListener

class AmazonVideoRenderer(
    context: Context,
    mediaCodecSelector: MediaCodecSelector,
    allowedJoiningTimeMs: Long,
    enableDecoderFallback: Boolean,
    eventHandler: Handler,
    eventListener: VideoRendererEventListener,
    codecAdapterFactory: MediaCodecAdapter.Factory
) : MediaCodecVideoRenderer(
    context,
    codecAdapterFactory,
    mediaCodecSelector,
    allowedJoiningTimeMs,
    enableDecoderFallback,
    eventHandler,
    eventListener,
    DefaultRenderersFactory.MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY
) {
    override fun getCodecMaxValues(codecInfo: MediaCodecInfo, format: Format, streamFormats: Array<out Format>): MediaCodecVideoRenderer.CodecMaxValues {
        // The input size is capped at 4000000 only when the manufacturer and model match these
        // strings, ignoring case; width and height pass through unchanged. For example, 6000000
        // becomes 4000000, and 3000000 is kept.
        val default = super.getCodecMaxValues(codecInfo, format, streamFormats)
        // Caps the max input size on the Amazon AFTMM device
        if ("amazon" == Util.MANUFACTURER.lowercase() && "aftmm" == Util.MODEL.lowercase() && default.inputSize > 4000000) {
            return MediaCodecVideoRenderer.CodecMaxValues(default.width, default.height, 4000000)
        }
        return default
    }
}
