package app.player4

/** Where a seek of the live player goes, as a position in the playback. */
abstract class SeekTarget {
    /** The target position in the playback (in ms). */
    abstract fun getTargetPositionMs(): Long
}
