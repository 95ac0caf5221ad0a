package math.decimal

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DecimalFractionTest {
    @Test
    fun scalesAndComparesAcrossDigitCounts() {
        assertEquals(12, DecimalFraction(1234, 3).scaleTo(1))
        assertEquals(1_500_000_000, DecimalFraction(15, 1).scaleTo(9))
        assertEquals(DecimalFraction(15, 1), DecimalFraction(150, 2))
        assertTrue(DecimalFraction(151, 2) > DecimalFraction(15, 1))
    }

    @Test
    fun printsLeadingZerosOfTheFraction() {
        assertEquals("12.05", DecimalFraction(1205, 2).toString())
        assertEquals("0.000000001", DecimalFraction(1, 9).toString())
    }

    @Test(expected = IllegalArgumentException::class)
    fun negativeDigitsAreRejected() {
        DecimalFraction(1, -1)
    }
}
