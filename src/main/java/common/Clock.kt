package common

/** The wall clock the player reads its timestamps from. */
open class Clock {
    /** Now, in milliseconds since the epoch. */
    open fun now(): Long = System.currentTimeMillis()
}
