/*
 * Feeds HDMI audio plug broadcasts straight to the service's receiver and checks that isPlugged
 * and hdmiState follow the plug state extra, starting from unplugged.
 */
package net.soldenia.core.services.hdmi

import android.app.Application
import android.content.Intent
import android.media.AudioManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import media.HdmiState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HdmiListenerServiceTest {
    /**
     * The plug state extra is 1 for plugged and 0 for unplugged.
     */
    private fun plug(state: Int) =
        Intent(AudioManager.ACTION_HDMI_AUDIO_PLUG).putExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, state)

    @Test
    fun plugBroadcastsSetTheCurrentPlugState() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val service = HdmiListenerService(context)
        assertFalse(service.isPlugged.value)
        // first() takes the first value the flow gives a new collector, so getting UNPLUGGED here
        // means it emits the current state at once.
        assertEquals(HdmiState.UNPLUGGED, service.hdmiState.first())

        // The receiver is called directly, with no registration and no system broadcast.
        service.hdmiReceiver.onReceive(context, plug(1))
        assertTrue(service.isPlugged.value)
        assertEquals(HdmiState.PLUGGED, service.hdmiState.first())

        service.hdmiReceiver.onReceive(context, plug(0))
        assertEquals(HdmiState.UNPLUGGED, service.hdmiState.first())
    }
}
