/*
 * Yields a snapshot's ids lazily: every entry of longs first, then base plus each set bit position
 * of lowBits, then base plus 64 plus each set bit position of highBits.
 */
package app.snapshot

suspend fun SequenceScope<Long>.bitIndexSequence(snapshot: Snapshot) {
    val base = snapshot.base

    var current = snapshot.lowBits
    snapshot.longs?.forEach { yield(it) }
    if (current != 0L) {
        var bitIndex = 0
        repeat(64) {
            // Bit 0 maps to base itself, so a lowBits of 0b101 yields base and then base + 2.
            if (current and (1L shl bitIndex) != 0L)
                yield(base + bitIndex)
            bitIndex++
        }
    }

    // Then the ids marked in highBits, offset by 64 from base.
    current = snapshot.highBits
    if (current != 0L) {
        var bitIndex = 0
        repeat(64) {
            if (current and (1L shl bitIndex) != 0L)
                yield(base + bitIndex + 64)
            bitIndex++
        }
    }
}
