package app.player9

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer
import androidx.media3.exoplayer.video.VideoRendererEventListener
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExtensionRenderersFactoryTest {

    @Test
    fun theAmazonRendererReplacesTheDefaultVideoRendererAndMissingExtensionsAreSkipped() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val handler = Handler(Looper.getMainLooper())
        for (mode in listOf(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF, DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)) {
            val renderers = ExtensionRenderersFactory(context).setExtensionRendererMode(mode).createRenderers(
                handler, object : VideoRendererEventListener {}, object : AudioRendererEventListener {}, {}, {},
            )

            val videoRenderers = renderers.filterIsInstance<MediaCodecVideoRenderer>()
            assertEquals(listOf(AmazonVideoRenderer::class.java), videoRenderers.map { it.javaClass })
        }
    }
}
