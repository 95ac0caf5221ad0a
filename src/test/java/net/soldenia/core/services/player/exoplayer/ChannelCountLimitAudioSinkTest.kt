/*
 * Checks the channel limit of the app's renderers factory: the single MediaCodec audio renderer it
 * builds refuses PCM with more channels than the limit and accepts it when there is no limit.
 * Renderers are created the way the player creates them, and their capabilities are reduced to the
 * format-support bits.
 */
package net.soldenia.core.services.player.exoplayer

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.RendererCapabilities
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer
import androidx.media3.exoplayer.video.VideoRendererEventListener
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChannelCountLimitAudioSinkTest {
    /**
     * 16-bit PCM at 48 kHz in every case, so only the channel count varies.
     */
    private fun pcm(channels: Int) = Format.Builder()
        .setSampleMimeType(MimeTypes.AUDIO_RAW)
        .setPcmEncoding(C.ENCODING_PCM_16BIT)
        .setChannelCount(channels)
        .setSampleRate(48_000)
        .build()

    /** Support of [format] by the audio renderer that the factory builds, as the player builds it. */
    private fun audioSupport(channelLimit: Int?, format: Format): Int {
        // The two empty lambdas are the text and metadata outputs that createRenderers requires.
        val renderers = OqeeRenderersFactory(ApplicationProvider.getApplicationContext(), channelLimit).createRenderers(
            Handler(Looper.getMainLooper()),
            object : VideoRendererEventListener {},
            object : AudioRendererEventListener {},
            {},
            {},
        )
        // single() fails if the factory builds no such audio renderer or several.
        val audio = renderers.filterIsInstance<MediaCodecAudioRenderer>().single()
        // getFormatSupport keeps only the format-support part of the capability flags.
        return RendererCapabilities.getFormatSupport(audio.supportsFormat(format))
    }

    @Test
    fun audioWithMoreChannelsThanTheLimitIsRefused() {
        assertEquals(C.FORMAT_UNSUPPORTED_SUBTYPE, audioSupport(2, pcm(6)))
        assertEquals(C.FORMAT_HANDLED, audioSupport(2, pcm(2)))
        // Without a limit the sink decides alone.
        assertEquals(C.FORMAT_HANDLED, audioSupport(null, pcm(6)))
    }
}
