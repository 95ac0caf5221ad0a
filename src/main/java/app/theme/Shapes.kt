/*
 * Holds the corner shapes the theme hands out, and ColorPalette's smallShapes and largeShapes each
 * default to a new instance. The getters alias the stored shapes. Equality, hashing and toString
 * all cover the same subset of the shapes.
 */
package app.theme

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape

class Shapes {
    /**
     * Int arguments are percentages of the shape's smaller side, so 26 on a card 100 dp tall
     * rounds each corner by 26 dp.
     */
    val roundedCornerExtraSmall = RoundedCornerShape(4)
    val roundedCornerExtraSmallTop = RoundedCornerShape(5)
    val roundedCornerSmall = RoundedCornerShape(8)
    val roundedCornerMedium = RoundedCornerShape(26)
    /**
     * Float CornerSize values are pixels in topStart, topEnd, bottomEnd, bottomStart order, so
     * only topEnd (5) and bottomStart (12) are rounded.
     */
    val roundedCornerLarge = RoundedCornerShape(CornerSize(0f), CornerSize(5f), CornerSize(0f), CornerSize(12f))
    /**
     * Rounds only the two top corners, by 24 px each, and leaves the bottom corners square.
     */
    val roundedCornerExtraLargeTop = RoundedCornerShape(CornerSize(24f), CornerSize(24f), CornerSize(0f), CornerSize(0f))

    // The names the composables read through LocalShapes; a card has the small corners.
    val small get() = roundedCornerSmall
    val medium get() = roundedCornerMedium
    val card get() = roundedCornerSmall

    // Only the four shapes listed in toString take part in equality.
    override operator fun equals(o: Any?): Boolean {
        if (this === o) return true
        // Also returns false for null, because null's javaClass is null and can't match Shapes.
        if (o?.javaClass != Shapes::class.java) return false

        o as Shapes

        if (roundedCornerExtraSmall != o.roundedCornerExtraSmall) return false
        if (roundedCornerSmall != o.roundedCornerSmall) return false
        if (roundedCornerMedium != o.roundedCornerMedium) return false
        if (roundedCornerExtraLargeTop != o.roundedCornerExtraLargeTop) return false

        return true
    }

    /**
     * Hashes the same four fields that equals compares, so equal instances always hash alike; the
     * order differs from equals, which is harmless.
     */
    override fun hashCode() = (roundedCornerSmall.hashCode()
        .times(31)
        .plus(roundedCornerMedium.hashCode())
        .times(31)
        .plus(roundedCornerExtraSmall.hashCode()))
        .times(31)
        .plus(roundedCornerExtraLargeTop.hashCode())

    override fun toString()
        = "OqeeShapes(roundedCornerExtraSmall=" + roundedCornerExtraSmall +
            ", roundedCornerSmall=" + roundedCornerSmall +
            ", roundedCornerMedium=" + roundedCornerMedium +
            ", roundedCornerExtraLargeTop=" + roundedCornerExtraLargeTop + ")"
}
