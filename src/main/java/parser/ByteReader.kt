package parser

import java.nio.ByteBuffer

/** Reads big-endian values from [data], each read moving the position on. */
class ByteReader(private val data: ByteArray) {
    private val buffer = ByteBuffer.wrap(data)

    val limit: Int
        get() = data.size

    val position: Int
        get() = buffer.position()

    fun setPosition(position: Int) {
        buffer.position(position)
    }

    fun bytesLeft(): Int = buffer.remaining()

    val int: Int
        get() = buffer.int

    val long: Long
        get() = buffer.long

    val unsignedShort: Int
        get() = buffer.short.toInt() and 0xffff

    /** An unsigned 32-bit value, which must fit in an Int. */
    val unsignedInt: Int
        get() = buffer.int.also { check(it >= 0) { "Top bit not zero: $it" } }
}
