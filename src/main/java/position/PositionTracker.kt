package position

import common.Clock

/**
 * Positions around a seek in a dynamic item: until the player reports another position than the
 * one it stood at when the seek was asked, the seek's target stands in for it.
 */
class PositionTracker(val clock: Clock) {
    /** Where the seek goes, in the player's positions. */
    var targetPositionMs: Long? = null

    /** The player's position when the seek was asked. */
    var positionAtSeekMs: Long? = null

    /** The first position reported after the seek; null while the seek runs. */
    var settledPositionMs: Long? = null

    /** [positionMs], or the seek's target while the player still reports [referenceMs]. */
    fun adjust(positionMs: Long, referenceMs: Long?): Long {
        val target = targetPositionMs
        if (settledPositionMs != null || target == null || referenceMs == null) return positionMs
        if (positionMs == referenceMs) return target
        settledPositionMs = positionMs
        return positionMs
    }
}
