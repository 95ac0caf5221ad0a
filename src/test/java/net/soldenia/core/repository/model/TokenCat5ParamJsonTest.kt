package net.soldenia.core.repository.model

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TokenCat5ParamJsonTest {
    private val adapter = Moshi.Builder().build().adapter(TokenCat5Param::class.java)

    @Test
    fun sendsTheParentalCodeOnlyWhenGiven() {
        assertEquals("""{"parental_code":"1234"}""", adapter.toJson(TokenCat5Param("1234")))
        // A token asked for without a parental code sends no code at all.
        assertEquals("{}", adapter.toJson(TokenCat5Param(null)))
        assertNull(adapter.fromJson("{}")!!.cydaZa)
    }
}
