/*
 * Checks SeekBar.fraction, which is (value - start) / (stop - start) clamped to 0..1; for example,
 * 50 in 0..200 gives 0.25, and 50 in 100..200 gives -0.5, clamped to 0. Also checks that
 * inverseLerp returns 0 when start equals stop.
 */
package app.badge

import org.junit.Assert.assertEquals
import org.junit.Test

class SeekBarValuesTest {

    @Test
    fun fractionIsThePositionBetweenStartAndStopClampedToOne() {
        assertEquals(0.25f, SeekBar.fraction(0f, 200f, 50f), 0f)
        assertEquals(1f, SeekBar.fraction(0f, 200f, 250f), 0f)
        assertEquals(0f, SeekBar.fraction(100f, 200f, 50f), 0f)
    }

    @Test
    fun zeroSpanGivesZeroInsteadOfDividingByZero() {
        assertEquals(0f, inverseLerp(10f, 10f, 10f), 0f)
    }
}
