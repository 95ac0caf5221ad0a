/*
 * Checks that isReady is true for V1 and NO_DIGITAL_OUTPUT but false for null, UNKNOWN and NONE.
 * With no scheme set, the provider reports an UNKNOWN level, no external protection and a fixed
 * status. PLAYREADY makes currentHdcpLevel throw UnsupportedSchemeException, and WIDEVINE yields a
 * status string built from labelled security, HDCP and mediaDrm fields.
 */
package media

import android.app.Application
import android.media.UnsupportedSchemeException
import devicetype.HdcpLevel2 as HdcpLevel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DrmInfoProviderTest {
    private val provider = DrmInfoProvider()

    @Test
    fun onlyAProtectedOutputIsReady() {
        assertFalse(provider.isReady(null))
        assertFalse(provider.isReady(HdcpLevel.UNKNOWN))
        assertFalse(provider.isReady(HdcpLevel.NONE))
        assertTrue(provider.isReady(HdcpLevel.V1))
        assertTrue(provider.isReady(HdcpLevel.NO_DIGITAL_OUTPUT))
    }

    @Test
    fun withoutASchemeNothingIsQueriedAndAnotherThanWidevineIsRefused() {
        assertEquals(HdcpLevel.UNKNOWN, provider.currentHdcpLevel())
        assertFalse(provider.isExternallyProtected())
        assertEquals("No DRM info available", provider.drmStatus())

        // The scheme is a mutable property, so setting it here changes what currentHdcpLevel
        // queries next.
        provider.scheme = DrmScheme.PLAYREADY
        assertThrows(UnsupportedSchemeException::class.java) { provider.currentHdcpLevel() }
    }

    @Test
    fun widevineStatusDescribesTheDrmWithTheDebugFields() {
        provider.scheme = DrmScheme.WIDEVINE
        val status = provider.drmStatus()

        // Passing status as the message prints the whole string when a check fails.
        assertTrue(status, status.startsWith("security: "))
        assertTrue(status, status.contains(", connected HDCP level: "))
        assertTrue(status, status.contains(", mediaDrm: false, hdcpIntLvl: "))
    }
}
