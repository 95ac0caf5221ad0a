package app.galois

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class GaloisFieldTest {
    private val gf16 = GaloisField(19, 16, 1)

    @Test
    fun multiplyAddsLogsModuloSizeMinusOneAndZeroAbsorbs() {
        // 7 = a^10 and 10 = a^9 in GF(16): a^19 wraps to a^4 = 3.
        assertEquals(3, gf16.multiply(7, 10))
        assertEquals(3, gf16.multiply(2, 8))
        assertEquals(0, gf16.multiply(0, 5))
        assertEquals(0, gf16.multiply(5, 0))
        assertEquals(29, GaloisField.GF256.multiply(2, 128))
        assertEquals("GF(0x13,16)", gf16.toString())
    }

    @Test
    fun polynomialDropsLeadingZerosAndRejectsEmptyCoefficients() {
        val poly = GaloisPoly(gf16, intArrayOf(0, 0, 5, 3))
        assertArrayEquals(intArrayOf(5, 3), poly.coefficients)
        assertEquals(1, poly.degree)
        assertTrue(GaloisPoly(gf16, intArrayOf(0, 0)).isZero)
        assertThrows { GaloisPoly(gf16, IntArray(0)) }
    }

    @Test
    fun addingXorsAlignedTermsAndNeedsTheSameField() {
        val sum = GaloisPoly(gf16, intArrayOf(1, 2, 3)).addOrSubtract(GaloisPoly(gf16, intArrayOf(4, 5)))
        assertArrayEquals(intArrayOf(1, 6, 6), sum.coefficients)
        val poly = GaloisPoly(gf16, intArrayOf(5, 3))
        assertTrue(poly.addOrSubtract(poly).isZero)
        assertThrows { poly.addOrSubtract(GaloisPoly(GaloisField(19, 16, 1), intArrayOf(1))) }
    }

    @Test
    fun polynomialPrintsCoefficientsAsPowersOfA() {
        assertEquals("x + a", GaloisPoly(gf16, intArrayOf(1, 2)).toString())
        assertEquals("a^4x^2 + 1", GaloisPoly(gf16, intArrayOf(3, 0, 1)).toString())
        assertEquals("0", GaloisPoly(gf16, intArrayOf(0)).toString())
    }

    private fun assertThrows(block: () -> Unit) {
        try {
            block()
        } catch (e: IllegalArgumentException) {
            return
        }
        throw AssertionError("expected IllegalArgumentException")
    }
}
