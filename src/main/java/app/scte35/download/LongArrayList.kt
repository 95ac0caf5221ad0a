/*
 * A growable list of primitive longs whose kind decides how add behaves: kind 0 appends every
 * value, and any other kind skips values already present. Only the first size slots of values are
 * live, and contains, get and remove never look past them.
 */
package app.scte35.download

class LongArrayList {
    var kind = 0
    var size = 0
    lateinit var values: LongArray

    /**
     * Starts empty with room for capacity values; a capacity of 0 still works because growth adds
     * at least one slot.
     */
    constructor(capacity: Int) {
        kind = 0
        values = LongArray(capacity)
    }

    constructor(kind_: Int, flag: Byte) {
        kind = kind_
        // kind 1 leaves the array unset
        if (kind_ != 1) {
            // Any kind other than 1 is reset to 0 with room for 32 values.
            kind = 0
            values = LongArray(32)
        }
    }

    fun add(value: Long) {
        when (kind) {
            0 -> {
                // Growth doubles, with size + 1 as the floor: capacity 0 grows to 1, and a full
                // capacity of 4 grows to 8.
                if (size == values.size) {
                    values = values.copyOf(maxOf(size * 2, size + 1));
                }

                values[size++] = value
            }
            else -> {
                // Duplicates are ignored here, found by a linear scan of the live slots.
                if (!contains(value)) {
                    var i = size
                    if (i >= values.size) {
                        values = values.copyOf(maxOf(i + 1, values.size * 2))

                    }
                    values[i] = value;
                    if (i >= size) {
                        i++;
                        size = i;
                    }
                }
            }
        }
    }

    /**
     * Appends without any duplicate check, whatever the kind; capacity becomes the larger of
     * double the old capacity and the total needed.
     */
    fun addAll(ls: LongArray) {
        val i = size + ls.size
        if (i > values.size) {
            values = values.copyOf(maxOf(values.size * 2, i))
        }
        System.arraycopy(ls, 0, values, size, ls.size)
        size = i
    }

    fun contains(value: Long): Boolean {
        val i = size;
        for (x in 0 until i) {
            if (values[x] == value)
                return true
        }
        return false
    }

    fun get(i: Int): Long {
        if (i < 0 || i >= size) {
            throw IndexOutOfBoundsException("Invalid index $i, size is $size");
        }
        return values[i];
    }

    /**
     * Removes only the first match by shifting later values left one slot. An absent value changes
     * nothing.
     */
    fun remove(value: Long) {
        val i = size;

        for (x in 0 until i) {
            if (value == values[x]) {
                val last = size - 1;
                for (y in x until last) {
                    var tmp = values;
                    tmp[y] = tmp[y + 1]
                }
                size--;
                return;
            }
        }
    }
}
