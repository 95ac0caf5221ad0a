/*
 * Checks PlayerPipManager.isPipFeatureAvailable, which takes the SDK level and the manufacturer as
 * arguments, so every case runs on the one Robolectric device. Picture-in-picture needs level O or
 * above and the system feature, and it is refused for the manufacturer given in the second test.
 */
package net.soldenia.core.services.player.v2

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerPipManagerTest {

    private val context = RuntimeEnvironment.getApplication()
    private val manager = PlayerPipManager(context)

    /**
     * Sets the feature flag on Robolectric's package manager shadow, which the manager reads
     * through the same context.
     */
    private fun pipFeature(available: Boolean) =
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, available)

    @Test
    fun pipNeedsOreoAndTheSystemFeature() {
        pipFeature(true)
        assertTrue(manager.isPipFeatureAvailable(Build.VERSION_CODES.O, "Google"))
        // N_MR1 is the level just below O.
        assertFalse(manager.isPipFeatureAvailable(Build.VERSION_CODES.N_MR1, "Google"))

        pipFeature(false)
        assertFalse(manager.isPipFeatureAvailable(Build.VERSION_CODES.O, "Google"))
    }

    @Test
    fun pipIsOffOnNvidiaDevicesWhateverTheCase() {
        pipFeature(true)
        // Level P with the feature present still gives false for this manufacturer.
        assertFalse(manager.isPipFeatureAvailable(Build.VERSION_CODES.P, "nvidia"))
    }
}
