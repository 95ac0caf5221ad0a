/*
 * Holds a hash table from object keys to float values using open addressing. Keys and values sit
 * in parallel arrays, and a control array packs one byte per slot, eight per Long: occupied slots
 * store seven hash bits with the high bit clear, and every other slot has the high bit set.
 * indexOf and findEmpty probe eight slots at once by reading a whole word of control bytes, with a
 * step that grows by eight each round. A sentinel byte at slot mask ends scans, which is why keys
 * and values hold only mask entries. equals, hashCode and toString walk the control words group by
 * group and visit only occupied slots.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.scatter

import androidx.collection.DefaultScatterCapacity
import androidx.collection.EmptyFloatArray
import androidx.collection.EmptyGroup
import androidx.collection.internal.EMPTY_OBJECTS
import androidx.collection.loadedCapacity
import androidx.collection.normalizeCapacity
import androidx.collection.unloadedCapacity
import kotlin.math.max

class ObjectFloatMap() {
    var keys: Array<Any?> = EMPTY_OBJECTS
    var values: FloatArray = EmptyFloatArray
    var size: Int = 0
    /**
     * Slots that can still be filled before the load limit given by loadedCapacity is reached; it
     * is recomputed from size whenever the table is allocated or cleared.
     */
    var growthLeft: Int = 0
    var control: LongArray  = EmptyGroup
    /**
     * Slot count of the table. Indexes wrap with `and mask`, so probing relies on it being a run
     * of low one bits.
     */
    var mask: Int = 0

    init {
        allocate(unloadedCapacity(DefaultScatterCapacity))
    }

    /**
     * Removes all the mappings from this map.
     */
    fun clear() {
        size = 0

        if (control !== EmptyGroup) {
            // Every byte gets the free marker that this fill value repeats across the word, which
            // also overwrites the sentinel byte.
            control.fill(-0x7f7f7f7f7f7f7f80L)
            // Re-mark the sentinel slot at the end of the table
            control[mask shr 3] = control[mask shr 3] and (0xFFL shl ((mask and 0x7) shl 3)).inv() or
                    (0xFFL shl ((mask and 0x7) shl 3))
        }

        // Only keys are nulled, which drops their references; values stay, since they are read
        // only for slots whose control byte marks them occupied.
        keys.fill(null, 0, mask)

        growthLeft = loadedCapacity(mask) - size
    }

    /**
     * Returns the first slot along the probe sequence for hash whose control byte is empty or
     * deleted. The mask picks bytes with the high bit set and the lowest bit clear, which excludes
     * the all-ones sentinel. The loop has no exit other than a hit, so the table must hold such a
     * slot.
     */
    fun findEmpty(hash: Int): Int {
        var index = hash and mask
        var step = 8
        while (true) {
            // Reads the 8 control bytes starting at index, which may span two words
            val offset = index shr 3
            val shift = (index and 7) shl 3
            // The and with (-shift shr 63) zeroes the next-word part when shift is 0, because a
            // Long shift by 64 in Kotlin shifts by 0 and would otherwise OR in the whole next
            // word.
            val c = ((control[offset + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or (control[offset] ushr shift)
            val maskEmpty = c and (c.inv() shl 7) and -0x7f7f7f7f7f7f7f80L

            if (maskEmpty != 0L) {
                // Trailing zero bits shifted right by 3 give the byte position within the group;
                // for example, a flag in byte 3 sits at bit 31, giving 31 trailing zeros and
                // adding 3 to index.
                return (index + (maskEmpty.countTrailingZeroBits() shr 3)) and mask
            }

            index = (index + step) and mask
            step += 8
        }
    }

    fun indexOf(key: Any?): Int {
        // Hashes the key, with null as 0, by multiplying by a fixed constant and folding in its
        // own left shift by 16. hash1 picks the starting slot, and hash2, the low 7 bits, is what
        // occupied control bytes store. For a hash of 0x12345678, hash2 is 0x78 and hash1 is
        // 0x2468AC, so with mask 15 the first probe is slot 12.
        val scrambled = (key?.hashCode() ?: 0) * -862048943
        val hash = scrambled xor (scrambled shl 16)
        val hash1 = hash ushr 7
        val hash2 = hash and 0x7f

        var index = hash1
        var step = 8

        while (true) {
            val probe = index and mask
            val offset = probe shr 3
            val shift = (probe and 7) shl 3
            val cntrl = ((control[offset + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or (control[offset] ushr shift)
            // Bytes equal to hash2 become zero, then are flagged by their high bit
            val eqMask = hash2 * 0x0101010101010101L xor cntrl

            // This test can also flag bytes that do not match, which does no harm because each
            // flagged slot's key is compared with equals before returning.
            var eqMaskValue = eqMask.inv() and (eqMask - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L
            while (eqMaskValue != 0L) {
                val slot = ((eqMaskValue.countTrailingZeroBits() shr 3) + probe) and mask
                // Compares with equals, so a null key matches a slot holding null.
                if (keys[slot] == key) {
                    return slot
                }
                // Clears the lowest flag so the next candidate byte is tried.
                eqMaskValue = eqMaskValue and (eqMaskValue - 1)
            }

            // Returns -1 once the group holds an empty byte (high bit set, second bit clear);
            // deleted bytes have that second bit set, so probing continues past them.
            if ((cntrl and (cntrl.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) != 0L) {
                return -1
            }

            index = probe + step

            step += 8
        }
    }

    fun allocate(capacity: Int) {
        // Non-empty tables hold at least 7 slots
        this.mask = if (capacity > 0) {
            max(7, normalizeCapacity(capacity))
        } else {
            0
        }

        this.control =
            if (mask == 0) EmptyGroup else LongArray(
                ((mask + 15) and 7.inv()) shr 3
            ) { -0x7f7f7f7f7f7f7f80L }

        // Writes the all-ones sentinel into byte mask. Neither findEmpty, the hash2 match nor the
        // occupied test selects that byte, so slot mask, which lies outside keys and values, is
        // never used.
        control[mask shr 3] = control[mask shr 3] and
                (0xFFL shl ((mask and 0x7) shl 3)).inv() or
                (0xFFL shl ((mask and 0x7) shl 3))

        growthLeft = loadedCapacity(mask) - size

        // Arrays are sized to mask, not mask + 1, relying on the sentinel above; earlier contents
        // are dropped, not rehashed.
        keys = arrayOfNulls(mask)
        values = FloatArray(mask)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ObjectFloatMap) {
            return false
        }

        if (other.size != size) {
            return false
        }

        val keys = keys
        val values = values
        val control = control

        // Iterates over each 8 byte group of the control words; for groups that hold
        // occupied slots, checks that each key maps to the same value in the other map
        val lastIndex = control.size - 2
        // Sizes already match, so finding every key of this map in the other with an equal value
        // is enough for equality.
        for (index in 0..lastIndex) {
            var groupIndex = index shl 3
            var slot = control[index]
            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) == -0x7f7f7f7f7f7f7f80L) {
                // skip groups holding only empty/deleted slots
                continue
            }

            // max is 7 on the last iterated group and 8 on earlier ones. For mask 15, lastIndex is
            // 1, so word 0 covers slots 0 to 7 and word 1 covers slots 8 to 14, leaving out the
            // sentinel at 15.
            val max = 8 - ((index - lastIndex).inv() ushr 31)
            for (slotIndex in 0..<max) {
                // A byte below 0x80 marks an occupied slot.
                if ((slot and 0xFF) < 0x80L) {
                    val key = keys[groupIndex]
                    val value = values[groupIndex]

                    val otherValue = other.indexOf(key)
                    if (otherValue < 0 || value != other.values[otherValue]) {
                        return false
                    }
                }
                slot = slot shr 8
                groupIndex++
            }

            if (max != 8) return true
        }
        return true
    }

    override fun hashCode(): Int {
        var result = 0
        val keys = keys
        val values = values
        val control = control

        // Summing keeps the hash independent of the slot layout
        val lastIndex = control.size - 2
        for (index in 0..lastIndex) {
            var groupIndex = index shl 3
            var slot = control[index]
            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) == -0x7f7f7f7f7f7f7f80L) {
                // skip groups holding only empty/deleted slots
                continue
            }

            val max = 8 - ((index - lastIndex).inv() ushr 31)
            for (slotIndex in 0..<max) {
                if ((slot and 0xFF) < 0x80L) {
                    // Null keys contribute 0 through Kotlin's nullable hashCode, and each pair
                    // adds its key hash xor value hash.
                    result += keys[groupIndex].hashCode() xor values[groupIndex].hashCode()
                }
                slot = slot shr 8
                groupIndex++
            }

            if (max != 8) return result
        }
        return result
    }

    override fun toString(): String {
        if (size == 0) {
            return "{}"
        }

        val s = StringBuilder()
        s.append('{')

        val keys = keys
        val values = values
        val control = control

        var index = 0
        var count = size

        // Iterates over each 8 byte group of the control words and appends every
        // occupied slot's key and value, separated by a comma
        val lastIndex = control.size - 2
        for (i in 0..lastIndex) {
            var j = i shl 3
            var c = control[i]
            if (((c.inv() shl 7) and c and -0x7f7f7f7f7f7f7f80L) == -0x7f7f7f7f7f7f7f80L) {
                // skip groups holding only empty/deleted slots
                continue
            }

            val max = 8 - ((i - lastIndex).inv() ushr 31)
            for (k in 0..<max) {
                if ((c and 0xFF) < 0x80L) {
                    var k = keys[j]
                    val v = values[j]

                    // A map holding itself as a key prints (this) instead of recursing into its
                    // own toString.
                    if (k === this@ObjectFloatMap) {
                        k = "(this)"
                    }
                    s.append(k)
                    s.append('=')
                    s.append(v)
                    index++
                    if (index < count) {
                        s.append(',').append(' ')
                    }
                }
                c = c shr 8
                j++
            }

            if (max != 8) break
        }

        s.append('}')
        return s.toString()
    }
}
