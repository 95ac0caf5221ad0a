/*
 * Checks that ApiException uses the server's error msg as its message when there is one and the
 * fallback otherwise. It keeps the error code and badCydaZa details. It also survives Java
 * serialization, which the error screens' intent extras need.
 */
package net.soldenia.core.repository

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import net.soldenia.core.repository.model.BadCodeError
import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.ResponseError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ApiExceptionTest {

    @Test
    fun serverMessageWinsOverTheFallbackAndErrorDetailsAreKept() {
        // The attemptsLeft value of 2 must still be readable through the exception.
        val error = ResponseError(code = "BAD_PARENTAL_CODE", msg = "Wrong code", badCydaZa = BadCodeError(attemptsLeft = 2))
        val fromError = ApiException(Response<Any>(error = error), "fallback")
        assertEquals("Wrong code", fromError.message)
        assertEquals("BAD_PARENTAL_CODE", fromError.code)
        assertEquals(2, fromError.badCydaZa?.attemptsLeft)

        // A response without an error gives the fallback message and no code.
        val noError = ApiException(Response<Any>(success = false), "fallback")
        assertEquals("fallback", noError.message)
        assertNull(noError.code)
        // A null response also gives the fallback.
        assertEquals("fallback", ApiException(null, "fallback").message)
        // An error with a code but no msg still uses the fallback.
        assertEquals("fallback", ApiException(Response<Any>(error = ResponseError(code = "X")), "fallback").message)
    }

    /** The error screens receive the exception as a Serializable intent extra. */
    @Test
    fun survivesJavaSerializationWithItsDetails() {
        val error = ResponseError(code = "BAD_PURCHASE_CODE", msg = "m", badPurchaseCode = BadCodeError(waitTime = 30, attemptsLeft = 0))
        val exception = ApiException(Response<Any>(error = error), "fallback")
        // The stream is closed by use before toByteArray, so all written bytes are in the array.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(exception) } }.toByteArray()
        val read = ObjectInputStream(ByteArrayInputStream(bytes)).use { it.readObject() } as ApiException
        // Throwable's default equals compares identity, so this passes only because ApiException's
        // equals holds between the written exception and the read copy.
        assertEquals(exception, read)
    }
}
