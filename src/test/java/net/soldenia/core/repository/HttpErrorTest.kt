/*
 * Tests HttpError.parseError. A JSON body is read as the server's Response, including nested error
 * details. A non-JSON body gives an error built from the HTTP status code and message. An empty,
 * null or malformed JSON body gives null.
 */
package net.soldenia.core.repository

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class HttpErrorTest {

    @Test
    fun jsonBodyGivesTheServerErrorWithItsDetails() {
        // The snake-case "over_quota" and "next_quota" keys map to overQuota and nextQuota.
        val body = """{"success":false,"error":{"code":"OVER_QUOTA","msg":"Quota reached",
            "over_quota":{"next_quota":3,"can_increase":true}}}"""
        val error = HttpError(403, "Forbidden", bodyMsg = body, isJsonType = true).parseError()!!.error!!
        assertEquals("OVER_QUOTA", error.code)
        assertEquals("Quota reached", error.msg)
        assertEquals(3, error.overQuota?.nextQuota)
    }

    @Test
    fun nonJsonErrorIsBuiltFromTheHttpStatus() {
        // With isJsonType false the body is not read; the code is the status as a string.
        val error = HttpError(503, "Service Unavailable", bodyMsg = "<html/>", isJsonType = false).parseError()!!.error!!
        assertEquals("503", error.code)
        assertEquals("Service Unavailable", error.msg)
    }

    @Test
    fun emptyOrBrokenJsonBodyGivesNoError() {
        assertNull(HttpError(500, "Server Error", bodyMsg = "", isJsonType = true).parseError())
        assertNull(HttpError(500, "Server Error", bodyMsg = null, isJsonType = true).parseError())
        // A truncated body is treated like an empty one, with no exception.
        assertNull(HttpError(500, "Server Error", bodyMsg = "{\"error\":", isJsonType = true).parseError())
    }
}
