/*
 * Pins the HDCP levels that count as protected and those that allow UHD; filter keeps declaration
 * order, so the expected lists also fix the enum order.
 */
package net.soldenia.core.services.hdmi

import org.junit.Assert.assertEquals
import org.junit.Test

class HdcpLevelTest {
    @Test
    fun onlyAKnownLinkIsProtectedAndUhdNeedsHdcp22OrNoDigitalOutput() {
        val protected = HdcpLevel.values().filter { it.isProtected }
        val uhd = HdcpLevel.values().filter { it.isProtectedForUhd() }

        assertEquals(
            listOf(HdcpLevel.V1, HdcpLevel.V2, HdcpLevel.V2_1, HdcpLevel.V2_2, HdcpLevel.V2_3, HdcpLevel.NO_DIGITAL_OUTPUT),
            protected,
        )
        assertEquals(listOf(HdcpLevel.V2_2, HdcpLevel.V2_3, HdcpLevel.NO_DIGITAL_OUTPUT), uhd)
    }
}
