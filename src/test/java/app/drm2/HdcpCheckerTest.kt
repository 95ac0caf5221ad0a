/*
 * Checks HdcpChecker's mapping of numeric codes and property names to HdcpLevel2 values, including
 * how it records an input it does not know.
 */
package app.drm2

import devicetype.HdcpLevel2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class HdcpCheckerTest {
    /**
     * One checker per test, so the unknown code or name stored by one call can be read after it.
     */
    private val checker = HdcpChecker()

    @Test
    fun apiCodesMapToLevelsAndAnUnknownCodeIsKeptUntilTheNextCall() {
        assertEquals(HdcpLevel2.NONE, checker.hdcpLevelFromCode(1))
        assertEquals(HdcpLevel2.V2_2, checker.hdcpLevelFromCode(5))
        assertEquals(HdcpLevel2.NO_DIGITAL_OUTPUT, checker.hdcpLevelFromCode(Int.MAX_VALUE))

        // An unmapped code gives UNKNOWN and is stored in unknownLevelCode.
        assertEquals(HdcpLevel2.UNKNOWN, checker.hdcpLevelFromCode(42))
        assertEquals(42, checker.unknownLevelCode)
        // A mapped code such as 3 clears the stored unknown code back to null.
        checker.hdcpLevelFromCode(3)
        assertNull(checker.unknownLevelCode)
    }

    @Test
    fun propertyNamesMapToLevelsAndAnUnknownNameIsKept() {
        assertEquals(HdcpLevel2.V1, checker.hdcpLevelFromName("HDCP-1.x"))
        assertEquals(HdcpLevel2.NO_DIGITAL_OUTPUT, checker.hdcpLevelFromName("Disconnected"))

        // An unmapped name gives UNKNOWN and is kept as it was passed.
        assertEquals(HdcpLevel2.UNKNOWN, checker.hdcpLevelFromName("HDCP-3.0"))
        assertEquals("HDCP-3.0", checker.unknownLevelName)
    }
}
