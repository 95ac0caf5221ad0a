/*
 * Checks kotlinx.serialization of ApiResponse2 with a String result. Decoding maps the wire's
 * snake_case keys onto the error detail classes, missing required fields throw, and encoding
 * leaves out details that are null. The Json instance ignores unknown keys, so only a missing
 * field can make decoding fail, never an extra one.
 */
package app.network.model

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class ApiResponseSerializerTest {
    private val json = Json { ignoreUnknownKeys = true }
    private val serializer = ApiResponse2.serializer(String.serializer())

    @Test
    fun errorDetailsDecodeFromTheirWireKeys() {
        // On the wire, msg decodes into message, and each error detail sits under its own key
        // inside error.
        val response = json.decodeFromString(
            serializer,
            """{"success":false,"error":{"code":"E42","msg":"blocked",""" +
                """"over_quota":{"next_quota":3,"can_increase":true},""" +
                """"bad_parental_code":{"wait_time":60,"attempts_left":2},""" +
                """"code_rate_limit":{"wait_time":30},"too_many_streams":{"max_concurrent_streams":4}}}"""
        )
        assertEquals(false, response.success)
        assertNull(response.result)
        val error = response.error!!
        assertEquals("E42", error.code)
        assertEquals("blocked", error.message)
        assertEquals(OverQuotaError2(3, true), error.overQuota)
        // bad_parental_code fills badCydaZa, not badPurchaseCode.
        assertNull(error.badPurchaseCode)
        assertEquals(BadCodeError2(60, 2), error.badCydaZa)
        assertEquals(CodeRateLimit2(30), error.codeRateLimit)
        assertEquals(TooManyStreamsError2(4), error.tooManyStreams)
        assertNull(error.tooManyDevices)
    }

    @Test
    fun requiredFieldsAreEnforced() {
        // The success key is missing, so decoding throws even though result is present.
        assertThrows(MissingFieldException::class.java) {
            json.decodeFromString(serializer, """{"result":"x"}""")
        }
        assertThrows(MissingFieldException::class.java) {
            // The error has a code but no msg, so the error's message is also a required field.
            json.decodeFromString(serializer, """{"success":false,"error":{"code":"E1"}}""")
        }
    }

    @Test
    fun nullDetailsAreLeftOutWhenEncoding() {
        // The response has only one detail, a bad purchase code that sets attempts left alone. Its
        // wait time is left out of the encoded output, just as the null details are.
        val response = ApiResponse2<String>(false, null, ApiError("E1", "m", badPurchaseCode = BadCodeError2(attemptsLeft = 1)))
        assertEquals(
            """{"success":false,"error":{"code":"E1","msg":"m","bad_purchase_code":{"attempts_left":1}}}""",
            json.encodeToString(serializer, response)
        )
    }
}
