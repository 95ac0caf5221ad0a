/*
 * Value type for a 128-bit UUID held as two longs, ordered by comparing the most significant half
 * and then the least significant half as unsigned numbers. Equality requires both halves to match,
 * and toString writes the 36-character hyphenated hex form.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlin.uuid.ExperimentalUuidApi::class)

package app.uuid

import kotlin.uuid.formatBytesInto
import java.io.Serializable

class Uuid(
	val mostSignificantBits: Long,
	val leastSignificantBits: Long,
) : Comparable<Uuid>, Serializable {
	override fun compareTo(other: Uuid): Int = when {
		// Unsigned comparison puts e.g. 0x8000000000000000 after 0x7FFFFFFFFFFFFFFF, which signed
		// comparison would reverse.
		mostSignificantBits != other.mostSignificantBits -> java.lang.Long.compareUnsigned(mostSignificantBits, other.mostSignificantBits)
		else -> java.lang.Long.compareUnsigned(leastSignificantBits, other.leastSignificantBits)
	}

	override fun equals(other: Any?): Boolean = when {
		this === other -> true
		other !is Uuid -> false
		else -> mostSignificantBits == other.mostSignificantBits && leastSignificantBits == other.leastSignificantBits
	}

	/**
	 * Both halves fold into one long by xor, so swapping them gives the same hash.
	 */
	override fun hashCode(): Int = (mostSignificantBits xor leastSignificantBits).hashCode()

	// Hex groups 8-4-4-4-12 separated by '-'
	override fun toString(): String = ByteArray(36).also { chars ->
		mostSignificantBits.formatBytesInto(chars, 0, 0, 4)
		chars[8] = '-'.code.toByte()
		mostSignificantBits.formatBytesInto(chars, 9, 4, 6)
		chars[13] = '-'.code.toByte()
		mostSignificantBits.formatBytesInto(chars, 14, 6, 8)
		chars[18] = '-'.code.toByte()
		leastSignificantBits.formatBytesInto(chars, 19, 0, 2)
		chars[23] = '-'.code.toByte()
		leastSignificantBits.formatBytesInto(chars, 24, 2, 8)
	}.decodeToString()

	companion object {
		@JvmField
		val NIL: Uuid = Uuid(0L, 0L)
	}
}
