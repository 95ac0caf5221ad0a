/*
 * Tests DrmResponseAdapter as Moshi uses it for the result of a Response. The license may arrive
 * as a bare string or as an object with license and expiration. Unknown object fields are skipped
 * and missing fields give a null license and zero expiration. Arrays and numbers throw.
 */
package net.soldenia.core.repository.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.free.OqeeDrmResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class DrmResponseAdapterTest {
    // The license endpoints answer a Response whose result is read through this adapter.
    private val adapter: JsonAdapter<Response<OqeeDrmResponse>> = Moshi.Builder().add(DrmResponseAdapter()).build()
        .adapter(Types.newParameterizedType(Response::class.java, OqeeDrmResponse::class.java))

    @Test
    fun licenseIsReadFromABareStringOrAnObject() {
        // A bare string becomes the license, and the expiration keeps the constructor's default.
        assertEquals(
            OqeeDrmResponse(license = "bGljZW5zZQ=="),
            adapter.fromJson("""{"success":true,"result":"bGljZW5zZQ=="}""")!!.result,
        )
        assertEquals(
            OqeeDrmResponse("bGljZW5zZQ==", 1700000000L),
            adapter.fromJson("""{"success":true,"result":{"license":"bGljZW5zZQ==","expiration":1700000000}}""")!!.result,
        )
    }

    @Test
    fun objectWithoutFieldsGivesNoLicenseAndZeroExpiration() {
        // An empty object still gives a response, with no license and expiration 0.
        assertEquals(OqeeDrmResponse(null, 0L), adapter.fromJson("""{"success":true,"result":{}}""")!!.result)
    }

    @Test
    fun otherFieldsOfTheLicenseObjectAreSkipped() {
        // The extra "type" field is skipped without changing the result.
        assertEquals(
            OqeeDrmResponse("bGljZW5zZQ==", 1700000000L),
            adapter.fromJson("""{"success":true,"result":{"type":"widevine","license":"bGljZW5zZQ==","expiration":1700000000}}""")!!.result,
        )
    }

    @Test
    fun otherJsonShapesAreRejected() {
        // Any exception type is accepted; the test only requires that these shapes are not read.
        assertThrows(Exception::class.java) { adapter.fromJson("""{"success":true,"result":[1]}""") }
        assertThrows(Exception::class.java) { adapter.fromJson("""{"success":true,"result":42}""") }
    }
}
