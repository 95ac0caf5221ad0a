package app.badge2

import app.geometry2.FloatPair
import org.junit.Assert.assertEquals
import org.junit.Test

class ScrollSnapFlingLogicTest {

    @Test
    fun scrollsTheItemToItsPivotInTheLayout() {
        // Pivot at the middle: an item at 120, 20 wide, in a 100 wide layout settles at 40.
        val spec = ScrollSnapFlingLogic(FloatPair(0.5f, 0.5f))
        assertEquals(80f, spec.calculateScrollDistance(120f, 20f, 100f), 0f)
    }

    @Test
    fun anItemThatFitsIsNotPushedPastTheEnd() {
        // A pivot at 90% would leave only 10 of a 30 wide item inside; it is kept at 70 instead.
        val spec = ScrollSnapFlingLogic(FloatPair(0.9f, 0f))
        assertEquals(130f, spec.calculateScrollDistance(200f, 30f, 100f), 0f)
        // An item larger than the layout keeps its pivot position.
        assertEquals(110f, spec.calculateScrollDistance(200f, 150f, 100f), 0f)
    }
}
