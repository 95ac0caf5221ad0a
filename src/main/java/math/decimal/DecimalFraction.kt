/*
 * Stores a fixed-point number as an integer plus a count of fractional digits. Comparison and
 * equality scale both numbers to the larger digit count with scaleTo and then compare the
 * integers.
 */
package math.decimal

import kotlin.math.abs
import kotlin.math.max

/**
 * A class representing a decimal fraction as a pair of [value] and the amount of [digits] in the
 * decimal place.
 */
class DecimalFraction internal constructor(val value: Int, val digits: Int) :
    Comparable<DecimalFraction> {
    init {
        if (digits < 0) {
            throw IllegalArgumentException("Digits must be non-negative, but was $digits")
        }
    }

    /**
     * Scales up by multiplying by the PowerTable.powers entry for the digit difference. Scales
     * down by integer division, which truncates toward zero and drops the lost digits.
     */
    fun scaleTo(targetDigits: Int): Int {
        return when {
            targetDigits == digits -> value
            targetDigits > digits -> value * PowerTable.powers[targetDigits - digits]
            else -> value / PowerTable.powers[digits - targetDigits]
        }
    }

    override fun compareTo(other: DecimalFraction): Int {
        // Both sides only ever scale up to the larger count, so no digits are dropped before the
        // comparison.
        val maxDigits = max(digits, other.digits)
        val thisScaled = scaleTo(maxDigits)
        val otherScaled = other.scaleTo(maxDigits)
        return thisScaled.compareTo(otherScaled)
    }

    override fun equals(other: Any?): Boolean {
        if (other is DecimalFraction) {
            val maxDigits = max(digits, other.digits)
            return scaleTo(maxDigits).compareTo(other.scaleTo(maxDigits)) == 0
        }

        return false
    }

    override fun hashCode(): Int {
        // Always throws, so instances can't go into hashed sets or serve as map keys.
        throw UnsupportedOperationException("DecimalFraction is not supposed to be used as a hash key")
    }

    override fun toString(): String {
        val power = PowerTable.powers[digits]

        // adding power keeps the leading zeros of the fractional part
        val sign = if (value < 0) "-" else ""
        val magnitude = abs(value.toLong())
        // The sign is handled separately, and the magnitude is widened to Long before abs is
        // applied.
        val fp = (magnitude % power + power).toString().removePrefix("1")
        return "$sign${magnitude / power}.$fp"
    }
}
