/*
 * Builds the track selection parameters manager from an application context with no display
 * attached, using stub callbacks and a real ExoPlayer; the test passes as long as construction
 * throws nothing.
 */
package net.soldenia.core.services.player.exoplayer

import android.app.Application
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import net.soldenia.core.services.hdmi.HdmiListenerService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stream.StreamQuality

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExoPlayerTrackSelectionParametersManagerTest {
    @Test
    fun aContextWithoutADisplayStillBuildsTheManager() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val player = ExoPlayer.Builder(context).build()

        ExoPlayerTrackSelectionParametersManager(
            StreamQuality.TV_AUTO, context, player, ExoPlayerTracksDrmInfoProvider({ _, _ -> }, {}),
            { null }, { _, _ -> }, { _, _ -> }, HdmiListenerService(context)
        )

        // The player is released so its playback thread and resources don't outlive the test.
        player.release()
    }
}
