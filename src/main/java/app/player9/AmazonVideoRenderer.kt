package app.player9

import C2.H_2
import android.content.Context
import android.os.Handler
import androidx.media3.exoplayer.mediacodec.k_2
import androidx.media3.exoplayer.mediacodec.n
import androidx.media3.exoplayer.mediacodec.q_2
import androidx.media3.exoplayer.video.c_2
import androidx.media3.exoplayer.video.e_2
import androidx.media3.exoplayer.video.y_2
import z2.p_2

class AmazonVideoRenderer(
    context: Context,
    mediaCodecSelector: q_2,
    allowedJoiningTimeMs: Long,
    enableDecoderFallback: Boolean,
    eventHandler: Handler,
    eventListener: y_2,
    codecAdapterFactory: k_2
) : e_2(
    context,
    mediaCodecSelector,
    allowedJoiningTimeMs,
    enableDecoderFallback,
    eventHandler,
    eventListener,
    codecAdapterFactory
) {
    public override fun getCodecMaxValues(codecInfo: n, format: p_2, streamFormats: Array<out p_2>): c_2 {
        // Field c is capped at 4000000 only when H_2.c and H_2.d match these strings, ignoring
        // case; a and b pass through unchanged. For example, c = 6000000 becomes 4000000, and c =
        // 3000000 is kept.
        val default = super.getCodecMaxValues(codecInfo, format, streamFormats)
        // Caps the max input size on the Amazon AFTMM device
        if ("amazon" == H_2.c.lowercase() && "aftmm" == H_2.d.lowercase() && default.c > 4000000) {
            return c_2(default.a, default.b, 4000000)
        }
        return default
    }
}
